/*
 * Shows the node-location photo count on a counter switch and routes clicks on it to the
 * photosCallbacks interface. Setters store the value, set a dirty bit and schedule a rebind;
 * executeBindings writes the counter, turning a null count into 0, and attaches the click listener
 * only on full invalidation. The listener is one object made in the constructor that calls back
 * into _internalCallbackOnClick1. That method reads photosCallbacks at click time, so replacing
 * the callbacks needs no new listener.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class NodeLocationPhotosBindingImpl extends NodeLocationPhotosBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener1.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title gets an id slot (2); slot 0 is the root and slot 1 is the counter switch.
        sViewsWithIds.put(R.id.tvPhotosTitle, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge.OnClickListener mCallback61;

    public NodeLocationPhotosBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, counter switch, title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NodeLocationPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed, so onFieldChange never has a source to
        // report.
        super(bindingComponent, root, 0
            , (com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nodeLocationPhotos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback61 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener1(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 test and the 0x4 test, so the first pass writes the
                // counter and attaches the listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 182 is the photo count and 213 is the callbacks; any other id returns false.
        if (182 == variableId) {
            setNodeLocationPhotosNum((java.lang.Integer) variable);
        }
        else if (213 == variableId) {
            setPhotosCallbacks((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNodeLocationPhotosNum(@Nullable java.lang.Integer NodeLocationPhotosNum) {
        this.mNodeLocationPhotosNum = NodeLocationPhotosNum;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }
    public void setPhotosCallbacks(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents PhotosCallbacks) {
        this.mPhotosCallbacks = PhotosCallbacks;
        synchronized(this) {
            // No view is rewritten for 0x2, because the click path reads mPhotosCallbacks when the
            // click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(213);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field-change event can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer nodeLocationPhotosNum = mNodeLocationPhotosNum;
        int nodeLocationPhotosNumNodeLocationPhotosNumInt0 = 0;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents photosCallbacks = mPhotosCallbacks;

        // 0x5 covers a count change or full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {
            // nodeLocationPhotosNum != null
            boolean nodeLocationPhotosNumNodeLocationPhotosNumJavaLangObjectNull = false;
            // nodeLocationPhotosNum
            java.lang.Integer nodeLocationPhotosNum1 = null;
            nodeLocationPhotosNumNodeLocationPhotosNumJavaLangObjectNull = (nodeLocationPhotosNum) != (null);
            if (nodeLocationPhotosNumNodeLocationPhotosNumJavaLangObjectNull) {




                nodeLocationPhotosNum1 = (nodeLocationPhotosNum);


                // The null check above already rules out null, so a null count keeps the default
                // 0: null shows 0, and 3 shows 3.
                nodeLocationPhotosNumNodeLocationPhotosNumInt0 = ViewDataBinding.safeUnbox(nodeLocationPhotosNum1);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.nodeLocationPhotos.setCounter(nodeLocationPhotosNumNodeLocationPhotosNumInt0);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once; later setPhotosCallbacks calls take effect without reattaching,
            // because the callback is read at click time.
            this.nodeLocationPhotos.setOnClickListener(mCallback61);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick1(int sourceId) {
        // photosCallbacks != null
        boolean photosCallbacksJavaLangObjectNull = false;
        // photosCallbacks
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents photosCallbacks = mPhotosCallbacks;



        // With no callbacks set the click does nothing.
        photosCallbacksJavaLangObjectNull = (photosCallbacks) != (null);
        if (photosCallbacksJavaLangObjectNull) {





            // photosCallbacks != null
            boolean getRootGetContextPhotosCallbacksPhotoClickTypeNODELOCATIONJavaLangObjectNull = false;
            // getRoot().getContext()
            android.content.Context getRootGetContextPhotosCallbacksPhotoClickTypeNODELOCATIONJavaLangObjectNull1 = null;

            getRootGetContextPhotosCallbacksPhotoClickTypeNODELOCATIONJavaLangObjectNull = (photosCallbacks) != (null);
            if (getRootGetContextPhotosCallbacksPhotoClickTypeNODELOCATIONJavaLangObjectNull) {


                getRootGetContextPhotosCallbacksPhotoClickTypeNODELOCATIONJavaLangObjectNull1 = getRoot().getContext();
            }
            // Passes the root view's context and the NODE_LOCATION click type to onPhotosClicked.
            photosCallbacks.onPhotosClicked(getRootGetContextPhotosCallbacksPhotoClickTypeNODELOCATIONJavaLangObjectNull1, com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents.PhotoClickType.NODE_LOCATION);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nodeLocationPhotosNum
        flag 1 (0x2L): photosCallbacks
        flag 2 (0x4L): null
    flag mapping end*/
}
