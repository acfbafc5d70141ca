/*
 * Sink for one captured frame: the pixel buffer with its encoder and packing settings, a
 * timestamp, a last-byte fence flag, the frame index and the screen size. It may fail with I/O or
 * SDK exceptions.
 */
package com.jalvibex.library.capture;

import com.jalvibex.library.SdkException;
import com.jalvibex.library.storage.FrameInfo;
import com.jalvibex.library.storage.FrameSettings;
import com.jalvibex.library.util.DeviceInfoProvider;

import java.io.IOException;
import java.nio.ByteBuffer;

interface CaptureContext {
    void writeFrame(ByteBuffer pixelBuffer, FrameInfo encoder, FrameSettings framePacker, long timestamp, boolean lastByteFence, int frameIndex, DeviceInfoProvider.ScreenSize2 screenSize) throws IOException, SdkException;
}
