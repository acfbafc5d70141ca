/*
 * Binds two counter switches in the machine-info photos layout to a pair of photo counts and sends
 * their clicks to an IPhotosClickEvents callback. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of the flags, clears
 * them and pushes only the changed counts into the views. Click listeners are attached once, on
 * the first pass after invalidateAll, and each carries a source id that _internalCallbackOnClick1
 * maps to a NAMEPLATE or MACHINE click. The callback is read when the click happens, so it can be
 * set or replaced after the listeners are attached.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener1;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents;
import com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge;

public class MachineInfoPhotosBindingImpl extends MachineInfoPhotosBinding implements OnClickListener1.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only tvPhotosTitle is looked up by id, at index 3 of the bindings array; the root and the
     * two counter switches fill indices 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPhotosTitle, 3);
    }
    private final ConstraintLayout rootLayout;
    private final CounterSwitchXmlBridge.OnClickListener nameplateClickListener;
    private final CounterSwitchXmlBridge.OnClickListener machineClickListener;

    public MachineInfoPhotosBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MachineInfoPhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CounterSwitchXmlBridge) bindings[1]
            , (CounterSwitchXmlBridge) bindings[2]
            , (TextView) bindings[3]
            );
        this.machinePhotos.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameplatePhotos.setTag(null);
        setRootTag(root);
        // listeners
        nameplateClickListener = new OnClickListener1(this, 2);
        // Source id 1 selects the MACHINE case in _internalCallbackOnClick1, and id 2 on the line
        // above selects the NAMEPLATE case.
        machineClickListener = new OnClickListener1(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed, so only bit 0x8 is set; every mask in
                // executeBindings (0x9, 0xc, 0x8) contains 0x8, so this one bit forces every view
                // update.
                mDirtyFlags = 0x8L;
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

    // Variable ids come from the generated BR class.
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (160 == variableId) {
            setNameplatesPhotos((Integer) variable);
        }
        else if (213 == variableId) {
            setPhotosCallbacks((IPhotosClickEvents) variable);
        }
        else if (147 == variableId) {
            setMachineInfoPhotos((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNameplatesPhotos(Integer NameplatesPhotos) {
        this.mNameplatesPhotos = NameplatesPhotos;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(160);
        super.requestRebind();
    }
    @Override
    public void setPhotosCallbacks(IPhotosClickEvents PhotosCallbacks) {
        // No mask in executeBindings tests bit 0x2, so a new callback changes nothing on screen;
        // it matters only when a click arrives.
        this.mPhotosCallbacks = PhotosCallbacks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(213);
        super.requestRebind();
    }
    @Override
    public void setMachineInfoPhotos(Integer MachineInfoPhotos) {
        this.mMachineInfoPhotos = MachineInfoPhotos;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter call during this pass
            // sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer nameplatesPhotos = mNameplatesPhotos;
        Integer machineInfoPhotos = mMachineInfoPhotos;
        int nameplatesPhotosJavaLangObjectNull = 0;
        int machineInfoPhotosJavaLangObjectNull = 0;

        if ((dirtyFlags & 0x9L) != 0) {
                    // safeUnbox turns a null Integer into 0, so an unset count shows as 0; mask
                    // 0x9 is the nameplate bit 0x1 or the full-refresh bit 0x8.
                    nameplatesPhotosJavaLangObjectNull = ViewDataBinding.safeUnbox(nameplatesPhotos);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                    machineInfoPhotosJavaLangObjectNull = ViewDataBinding.safeUnbox(machineInfoPhotos);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // Example: after setMachineInfoPhotos(3) only 0x4 is dirty, and 0x4 & 0xc is
                // non-zero, so the machine counter shows 3 while the nameplate counter and the
                // listeners are left alone.
                this.machinePhotos.setCounter(machineInfoPhotosJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.machinePhotos.setOnClickListener(machineClickListener);
            this.nameplatePhotos.setOnClickListener(nameplateClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                this.nameplatePhotos.setCounter(nameplatesPhotosJavaLangObjectNull);
        }
    }
    @Override
    public final void _internalCallbackOnClick1(int sourceId ) {
        switch(sourceId) {
            case 2: {
                // The callback is copied to a local and null-checked; with no callback set, the
                // click is ignored.
                IPhotosClickEvents photosCallbacks = mPhotosCallbacks;
                if (photosCallbacks != null) {

                    photosCallbacks.onPhotosClicked(getRoot().getContext(), IPhotosClickEvents.PhotoClickType.NAMEPLATE);
                }
                break;
            }
            case 1: {
                IPhotosClickEvents photosCallbacks = mPhotosCallbacks;
                if (photosCallbacks != null) {

                    photosCallbacks.onPhotosClicked(getRoot().getContext(), IPhotosClickEvents.PhotoClickType.MACHINE);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable objects are registered and there is nothing
        // to react to.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameplatesPhotos
        flag 1 (0x2L): photosCallbacks
        flag 2 (0x4L): machineInfoPhotos
        flag 3 (0x8L): null
    flag mapping end*/
}
