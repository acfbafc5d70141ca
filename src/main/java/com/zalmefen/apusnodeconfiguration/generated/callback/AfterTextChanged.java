/*
 * Adapts the after-text-changed callback to a shared Listener, passing on the edited Editable with
 * the source id fixed at construction, so one listener can serve several fields and tell them
 * apart.
 */
package com.zalmefen.apusnodeconfiguration.generated.callback;

public final class AfterTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
    final Listener mListener; final int mSourceId;
    public AfterTextChanged(Listener listener, int sourceId) {  this.mListener = listener; this.mSourceId = sourceId; }
    @Override
    public void afterTextChanged(android.text.Editable arg0) {
        this.mListener._internalCallbackAfterTextChanged(this.mSourceId , arg0); 
    }
    public static interface Listener {
        public void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0);
    }
}
