/*
 * Intent extra keys, the error result code and error type values shared by the camera screen and
 * its caller, plus the current flash state.
 */
@file:JvmName("CameraCaptureActivityKt")

package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

const val CAPTURED_IMAGE_URI = "captured_image_uri"
const val CAMERA_ERROR_ID = "camera_error_id"
const val CAMERA_ERROR_RESULT = 1337
const val CAMERA_ERROR_TYPE = "camera_error_type"
const val CAMERA_ERROR_CONNECT_OR_PREVIEW = "camera_error_connect_or_preview"
const val CAMERA_ERROR_GENERAL = "camera_error_general"

/**
 * Being top-level, the last chosen flash mode persists across activity instances within the
 * process.
 */
internal var currentFlashState = FlashStates.ON
