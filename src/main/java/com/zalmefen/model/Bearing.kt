/*
 * Holds one bearing's number, its planning and its EP deployment.
 */
package com.zalmefen.model

data class Bearing(
        var epNotRequired: Boolean,
        val bearingNum: Int,
        val planning: Planning?,
        var epDeployment: EPDeployment?
)
