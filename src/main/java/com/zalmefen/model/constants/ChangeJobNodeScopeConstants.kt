/*
 * String keys for change-job data; all except "building" match a NodeChangeStateDto property name,
 * such as "jobId" or "nodeUuid".
 */
package com.zalmefen.model.constants

const val CHANGE_JOB_MACHINE_SCOPE_BUILDING = "building"
const val CHANGE_JOB_MACHINE_SCOPE_BUILDING_NAME = "buildingName"
const val CHANGE_JOB_MACHINE_SCOPE_CONTAINED_IN = "containedIn"
const val CHANGE_JOB_MACHINE_SCOPE_CONTAINED_IN_TYPE = "containedInType"
const val CHANGE_JOB_MACHINE_SCOPE_JOB_ID = "jobId"
const val CHANGE_JOB_MACHINE_SCOPE_NODE_UUID = "nodeUuid"
const val CHANGE_JOB_MACHINE_SCOPE_PUBLIC_KEY = "publicKey"
const val CHANGE_JOB_MACHINE_SCOPE_MAC = "mac"
const val CHANGE_JOB_MACHINE_SCOPE_SSID = "ssid"
/**
 * These two drop the MACHINE_SCOPE part of the prefix but follow the same camel-case naming.
 */
const val CHANGE_JOB_CERTIFICATE_THUMBPRINT = "certificateThumbprint"
const val CHANGE_JOB_FIRMWARE_VERSION = "firmwareVersion"
