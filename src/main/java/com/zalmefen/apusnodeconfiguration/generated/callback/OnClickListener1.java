/*
 * Forwards the counter switch bridge's argument-free click to the Listener with only the source id
 * fixed at construction, so one listener can tell switches apart.
 */
package com.zalmefen.apusnodeconfiguration.generated.callback;

public final class OnClickListener1 implements com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge.OnClickListener{
    final Listener mListener; final int mSourceId;
    public OnClickListener1(Listener listener, int sourceId) {  this.mListener = listener; this.mSourceId = sourceId; }
    @Override
    public void onClick() {
        this.mListener._internalCallbackOnClick1(this.mSourceId ); 
    }
    public static interface Listener {
        public void _internalCallbackOnClick1(int sourceId );
    }
}
