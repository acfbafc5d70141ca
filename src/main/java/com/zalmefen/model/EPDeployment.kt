/*
 * Pairs a device serial number with its optional list of tasks.
 */
package com.zalmefen.model

data class EPDeployment(val serialNum: String, val tasks: List<Task>?)
