/*
 * Concrete binding that turns a connection state and a no-data flag into the visibility of three
 * status panels and a no-data panel, and routes clicks on the retry button to the retry handler.
 * Setters mark bits in mDirtyFlags under the instance lock, and executeBindings clears them and
 * reapplies only the matching views. The handler is not bound to any view; the click callback
 * reads mRetryHandler when the click arrives, so its bit never drives a view update. The
 * constructor must create the click listener before invalidateAll, because the first pass attaches
 * it.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class ConnectivityAndDataViewsBindingImpl extends ConnectivityAndDataViewsBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Three text views are found by id in slots 7, 8 and 9; the other seven slots come from
        // binding tags.
        sViewsWithIds.put(R.id.textviewNoInternetConnection, 7);
        sViewsWithIds.put(R.id.textviewAndWereBack, 8);
        sViewsWithIds.put(R.id.textviewPhoneNotConnected, 9);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback7;

    public ConnectivityAndDataViewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, with slot 0 being the root RelativeLayout that also serves as
        // connectivityView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ConnectivityAndDataViewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not in index order: for example
        // layoutBackOnline is slot 5 and noDataLayout is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.connectivityView.setTag(null);
        this.layoutBackOnline.setTag(null);
        this.layoutErrorInternet.setTag(null);
        this.layoutNoInternetNoData.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.noDataLayout.setTag(null);
        this.textviewNoData.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Must follow the listener creation, since the first pass attaches mCallback7 to the
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and every mask in executeBindings includes it, so
                // the first pass sets all panels and the listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter notifies; an unknown id returns false.
        if (222 == variableId) {
            setRetryHandler((com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler) variable);
        }
        else if (46 == variableId) {
            setConnectionState((com.zalmefen.apusnodeconfiguration.common.ConnectionState) variable);
        }
        else if (170 == variableId) {
            setNoDataMessageVisible((boolean) variable);
        }
        else if (169 == variableId) {
            setNoDataLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, but no mask in executeBindings tests 0x1, so this only notifies observers; the
     * new handler takes effect at the next click.
     */
    public void setRetryHandler(@Nullable com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler RetryHandler) {
        this.mRetryHandler = RetryHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(222);
        super.requestRebind();
    }
    public void setConnectionState(@Nullable com.zalmefen.apusnodeconfiguration.common.ConnectionState ConnectionState) {
        this.mConnectionState = ConnectionState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setNoDataMessageVisible(boolean NoDataMessageVisible) {
        this.mNoDataMessageVisible = NoDataMessageVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    public void setNoDataLabel(@Nullable String NoDataLabel) {
        this.mNoDataLabel = NoDataLabel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps bits set by a concurrent setter for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler retryHandler = mRetryHandler;
        com.zalmefen.apusnodeconfiguration.common.ConnectionState connectionState = mConnectionState;
        boolean noDataMessageVisible = mNoDataMessageVisible;
        java.lang.String noDataLabel = mNoDataLabel;
        // All three start false, so a null connectionState leaves every state panel hidden.
        boolean layoutBackOnlineVisibleConnectionStateBackOnline = false;
        boolean layoutNoInternetNoDataVisibleConnectionStateOfflineNoData = false;
        boolean layoutErrorInternetVisibleConnectionStateOffline = false;

        // 0x12 covers connectionState (0x2) and the full refresh (0x10).
        if ((dirtyFlags & 0x12L) != 0) {

                // Exactly one of the three panels can be true at a time; a state other than these
                // three hides all of them. Example: OFFLINE gives back-online false,
                // error-internet true, no-internet-no-data false.
                if (connectionState != null) {
                    // read connectionState == BACK_ONLINE
                    layoutBackOnlineVisibleConnectionStateBackOnline = (connectionState) == (com.zalmefen.apusnodeconfiguration.common.ConnectionState.BACK_ONLINE);
                    // read connectionState == OFFLINE_NO_DATA
                    layoutNoInternetNoDataVisibleConnectionStateOfflineNoData = (connectionState) == (com.zalmefen.apusnodeconfiguration.common.ConnectionState.OFFLINE_NO_DATA);
                    // read connectionState == OFFLINE
                    layoutErrorInternetVisibleConnectionStateOffline = (connectionState) == (com.zalmefen.apusnodeconfiguration.common.ConnectionState.OFFLINE);
                }
        }
        // The three panels are always updated together, so showing one hides the others in the
        // same pass.
        if ((dirtyFlags & 0x12L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.layoutBackOnline, layoutBackOnlineVisibleConnectionStateBackOnline);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.layoutErrorInternet, layoutErrorInternetVisibleConnectionStateOffline);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.layoutNoInternetNoData, layoutNoInternetNoDataVisibleConnectionStateOfflineNoData);
        }
        // The listener is attached only on the full-refresh pass; it never changes afterwards,
        // because the handler is read at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView4.setOnClickListener(mCallback7);
        }
        // Example: setNoDataMessageVisible(true) sets 0x4; 0x4 & 0x14 is non-zero, so the no-data
        // panel is shown, while 0x4 & 0x12 and 0x4 & 0x18 are zero.
        if ((dirtyFlags & 0x14L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.noDataLayout, noDataMessageVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewNoData, noDataLabel);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // retryHandler
        com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler retryHandler = mRetryHandler;
        // retryHandler != null
        boolean retryHandlerJavaLangObjectNull = false;



        // A click with no handler set does nothing instead of failing.
        retryHandlerJavaLangObjectNull = (retryHandler) != (null);
        if (retryHandlerJavaLangObjectNull) {


            retryHandler.onRetryClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryHandler
        flag 1 (0x2L): connectionState
        flag 2 (0x4L): noDataMessageVisible
        flag 3 (0x8L): noDataLabel
        flag 4 (0x10L): null
    flag mapping end*/
}
