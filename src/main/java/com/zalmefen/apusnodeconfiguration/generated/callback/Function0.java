/*
 * Implements Kotlin's no-argument function type by calling the Listener with the source id fixed
 * at construction and returning its Unit result.
 */
package com.zalmefen.apusnodeconfiguration.generated.callback;

public final class Function0 implements kotlin.jvm.functions.Function0{
    final Listener mListener; final int mSourceId;
    public Function0(Listener listener, int sourceId) {  this.mListener = listener; this.mSourceId = sourceId; }
    @Override
    public kotlin.Unit invoke() {
return this.mListener._internalCallbackInvoke(this.mSourceId);
    }
    public static interface Listener {
        public kotlin.Unit _internalCallbackInvoke(int sourceId);
    }
}
