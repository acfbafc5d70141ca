/*
 * Callback for a tap on a selectable item, given its context.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.content.Context;

public interface ISelectionItemEvent {

    void onItemClicked(Context context);
}
