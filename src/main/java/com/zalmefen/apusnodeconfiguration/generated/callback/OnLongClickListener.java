/*
 * Forwards a long click with its view and the source id to the Listener and returns the Listener's
 * boolean, which Android reads as whether the long click was consumed.
 */
package com.zalmefen.apusnodeconfiguration.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener{
    final Listener mListener; final int mSourceId;
    public OnLongClickListener(Listener listener, int sourceId) {  this.mListener = listener; this.mSourceId = sourceId; }
    @Override
    public boolean onLongClick(android.view.View arg0) {
return this.mListener._internalCallbackOnLongClick(this.mSourceId , arg0);
    }
    public static interface Listener {
        public boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0);
    }
}
