/*
 * Identifies one deployment image URL by its bearing number and index position.
 */
package com.zalmefen.model

class DeploymentImage(val bearingNum: Int, val index: Int, val imageUrl: String) : BaseModel()
