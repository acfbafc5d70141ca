/*
 * Forwards a swipe-to-refresh trigger to the Listener with the source id fixed at construction, so
 * one listener can serve several refresh layouts.
 */
package com.zalmefen.apusnodeconfiguration.generated.callback;

public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
    final Listener mListener; final int mSourceId;
    public OnRefreshListener(Listener listener, int sourceId) {  this.mListener = listener; this.mSourceId = sourceId; }
    @Override
    public void onRefresh() {
        this.mListener._internalCallbackOnRefresh(this.mSourceId ); 
    }
    public static interface Listener {
        public void _internalCallbackOnRefresh(int sourceId );
    }
}
