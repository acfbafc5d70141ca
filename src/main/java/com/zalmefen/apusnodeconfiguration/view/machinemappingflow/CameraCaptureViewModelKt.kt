/*
 * Base name for captured image files, to which a UUID is appended.
 */
@file:JvmName("CameraCaptureViewModelKt")

package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

internal const val IMG_FILENAME = "image"
