/*
 * Callback invoked as an adapter binds one string item to its holder.
 */
package com.zalmefen.apusnodeconfiguration.common;

import com.zalmefen.apusnodeconfiguration.adapters.BindingViewHolder;

public interface IAdapterHandler {

    void onItemBound(BaseBoundRecyclerViewAdapter adapter, int position, String item, BindingViewHolder holder);
}
