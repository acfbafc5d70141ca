/*
 * Common view of a pointer sample over touch and drag input, so one tracker records both;
 * per-pointer getters take an index from 0 to getPointerCount() minus 1.
 */
package com.jalvibex.library.events.touch;

interface PointerEvent {

    /**
     * PointerTracker records nothing for Unknown.
     */
    enum Action {
        Unknown,
        Start,
        Move,
        End,
    }

    float getY(final int pointerIndex);

    int getPointerCount();

    float getPressure(final int pointerIndex);

    Action getAction();

    float getX(final int pointerIndex);

    int getActionIndex();

    int getToolType(final int pointerIndex);

    float getToolMajor(final int pointerIndex);

    float getToolMinor(final int pointerIndex);

    int getPointerId(final int pointerIndex);

}
