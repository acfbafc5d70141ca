/*
 * Adapts one Android DragEvent to the PointerEvent shape so drags go through the same pointer
 * tracking as touches. It always reports exactly one pointer and ignores every index argument.
 * Pressure, radii and pointer id are always zero. Action and position are captured once in the
 * constructor. The tool type is borrowed from an earlier PointerEvent when one is given, otherwise
 * it is 0.
 */
package com.jalvibex.library.events.touch;

import android.view.DragEvent;

class DragEventPointer implements PointerEvent {
    private final Action action;
    private final float x;
    private final float y;
    private final int toolType;

    public DragEventPointer(final DragEvent e, final PointerEvent prev) {
        super();
        this.x = e.getX();
        this.y = e.getY();
        // Started maps to Start, location to Move and drop to End; every other drag action, such
        // as entered, exited or ended, becomes Unknown.
        final int da = e.getAction();
        if (da == DragEvent.ACTION_DRAG_STARTED) {
            action = Action.Start;
        } else if (da == DragEvent.ACTION_DRAG_LOCATION) {
            action = Action.Move;
        } else if (da == DragEvent.ACTION_DROP) {
            action = Action.End;
        } else {
            action = Action.Unknown;
        }

        // A DragEvent has no tool type of its own, so pointer 0 of prev supplies it.
        if (prev != null) {
            toolType = prev.getToolType(0);
        } else {
            toolType = 0;
        }

    }

    @Override
    public float getY(final int index) {
        return y;
    }

    @Override
    public int getPointerCount() {
        return 1;
    }

    @Override
    public float getPressure(final int index) {
        return 0.0f;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public float getX(final int index) {
        return x;
    }

    @Override
    public int getActionIndex() {
        return 0;
    }

    @Override
    public int getToolType(final int pointerIndex) {
        return toolType;
    }

    @Override
    public float getToolMajor(final int pointerIndex) {
        return 0.0f;
    }

    @Override
    public float getToolMinor(final int pointerIndex) {
        return 0.0f;
    }

    @Override
    public int getPointerId(final int pointerIndex) {
        return 0;
    }


}
