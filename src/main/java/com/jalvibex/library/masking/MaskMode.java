/*
 * Masking outcomes: nothing, selected rectangles, or the entire screen.
 */
package com.jalvibex.library.masking;

public enum MaskMode
{
    None,
    Rects,
    WholeScreen
}
