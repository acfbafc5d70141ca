/*
 * Capture modes passed to device info to choose the image size and status bar height.
 */
package com.jalvibex.library.capture;

public enum CaptureMode {
    Video,
    SingleFrame,
}
