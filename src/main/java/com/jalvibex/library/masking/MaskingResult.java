/*
 * Pairs a MaskMode with the RectState regions it applies to, both set once at construction.
 */
package com.jalvibex.library.masking;

import java.util.List;

public class MaskingResult
{
    public final MaskMode maskMode;

    public final List<RectState> regions;

    public MaskingResult( MaskMode maskMode, List<RectState> regions )
    {
        this.maskMode = maskMode;
        this.regions = regions;
    }
}
