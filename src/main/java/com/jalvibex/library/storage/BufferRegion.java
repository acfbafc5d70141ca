/*
 * Fixed description of a byte range inside a shared ByteBuffer, built either from an explicit
 * offset and length or from a FrameInfo; it keeps a reference to the buffer and does not copy it.
 */
package com.jalvibex.library.storage;

import java.nio.ByteBuffer;

public class BufferRegion {

    public final ByteBuffer buffer;
    public final int offset;
    public final int length;

    public BufferRegion(final ByteBuffer buffer, final FrameInfo info) {
        this.buffer = buffer;
        this.offset = info.getOffset();
        this.length = info.getLength();
    }

    public BufferRegion(final ByteBuffer buffer, final int offset, final int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }
}
