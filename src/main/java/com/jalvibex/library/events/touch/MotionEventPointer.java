/*
 * Wraps a MotionEvent as a PointerEvent. Every per-pointer query goes to the wrapped event with
 * the same index, so indices must be valid for that event. Only getAction translates: it masks off
 * the pointer-index bits and then folds the masked action into Start, Move or End.
 */
package com.jalvibex.library.events.touch;

import android.view.MotionEvent;

class MotionEventPointer implements PointerEvent {
    private final MotionEvent event;

    public MotionEventPointer(final MotionEvent event) {
        super();
        this.event = event;
    }

    @Override
    public float getY(final int pointerIndex) {
        return event.getY(pointerIndex);
    }

    @Override
    public PointerEvent.Action getAction() {
        // Down and pointer-down both start a touch; up, pointer-up and cancel all end one, so a
        // cancelled gesture is logged like a lift.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                return PointerEvent.Action.Start;
            case MotionEvent.ACTION_MOVE:
                return PointerEvent.Action.Move;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                return PointerEvent.Action.End;
            // Any other masked action, such as hover or outside, yields null here rather than
            // Unknown.
            default:
                return null;
        }
    }

    @Override
    public int getActionIndex() {
        // This is the index of the pointer that went down or up; PointerTracker uses it to choose
        // which pointer begins or ends.
        return event.getActionIndex();
    }

    @Override
    public int getToolType(final int pointerIndex) {
        return event.getToolType(pointerIndex);
    }

    @Override
    public float getToolMajor(final int pointerIndex) {
        return event.getToolMajor(pointerIndex);
    }

    @Override
    public float getToolMinor(final int pointerIndex) {
        return event.getToolMinor(pointerIndex);
    }

    @Override
    public int getPointerId(final int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    @Override
    public int getPointerCount() {
        return event.getPointerCount();
    }

    @Override
    public float getX(final int pointerIndex) {
        return this.event.getX(pointerIndex);
    }

    @Override
    public float getPressure(final int pointerIndex) {
        return this.event.getPressure(pointerIndex);
    }
}
