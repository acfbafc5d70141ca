/*
 * Reports a label tap together with which list it belongs to.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.content.Context;

public interface ILabelSelectedEvent {
    enum ILabelSelectedEventType {
        TYPE_MATERIAL_LIST, TYPE_CUSTOMER_ACTION_LIST
    }

    void onLabelSelected(Context context, ILabelSelectedEventType type);
}
