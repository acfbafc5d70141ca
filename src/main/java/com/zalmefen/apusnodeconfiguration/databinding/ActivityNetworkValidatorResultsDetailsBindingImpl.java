/*
 * Binds a results-details view model onto an included network header layout. Setting the view
 * model, or a change notice from it, sets bits in a dirty-flag word, and executeBindings later
 * calls only the getters whose bits are set and pushes the values into the header binding. Bit 0x1
 * means the view model object was replaced, 0x4 to 0x20 each mark one property, 0x2 marks the
 * header binding and 0x40 forces a full refresh. Flags change only under the instance lock, so
 * setters on other threads and the binding pass don't lose bits.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails.NetworkValidatorResultsDetailsViewModel;

public class ActivityNetworkValidatorResultsDetailsBindingImpl extends ActivityNetworkValidatorResultsDetailsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: 0 is the root constraint layout, 1 the included header binding and
        // 2 the recycler view registered below.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"network_header_layout"},
            new int[] {1},
            new int[] {R.layout.network_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.netowrk_results_details_recycler_view, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNetworkValidatorResultsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills the three-slot array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNetworkValidatorResultsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slot 0 observes the view model and slot 1 the header
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zalmefen.apusnodeconfiguration.databinding.NetworkHeaderLayoutBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.networkHeaderLayout);
        setRootTag(root);
        // Queues a first pass that pushes every header value even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because every mask in executeBindings includes 0x40; the
                // header is invalidated separately since it keeps its own flags.
                mDirtyFlags = 0x40L;
        }
        networkHeaderLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, since it is run in the same pass.
        if (networkHeaderLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout's only variable is registered under 288; any other id returns false so the
        // caller knows it was not consumed.
        if (288 == variableId) {
            setViewModel((NetworkValidatorResultsDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NetworkValidatorResultsDetailsViewModel ViewModel) {
        // Moves the listener in slot 0 to the new view model, or drops it on null, so its property
        // changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new view model makes all five getters run again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.networkHeaderLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NetworkValidatorResultsDetailsViewModel) object, fieldId);
            case 1 :
                return onChangeNetworkHeaderLayout((com.zalmefen.apusnodeconfiguration.databinding.NetworkHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(NetworkValidatorResultsDetailsViewModel object, int fieldId) {
        // Field id 0 means every property changed and is treated like a new view model. Each other
        // id sets one bit: for example 264 sets 0x4, which only the 0x45 mask tests, so only
        // getTestDate and setDate run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 264) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 240) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 166) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 269) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkHeaderLayout(com.zalmefen.apusnodeconfiguration.databinding.NetworkHeaderLayoutBinding object, int fieldId) {
        // Only a whole-object change of the header is tracked; bit 0x2 triggers no view-model
        // reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes that arrive during the pass set fresh bits
        // for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String networkSsid = null;
        boolean isEthernet = false;
        java.lang.String networkType = null;
        long date = 0;
        com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails.NetworkValidatorResultsDetailsViewModel viewModel = mViewModel;
        int testResultsImage = 0;

        // 0x7d is every bit except 0x2, so a change reported only by the header binding skips all
        // view-model reads.
        if ((dirtyFlags & 0x7dL) != 0) {

            // With a null view model the locals keep their defaults (null, 0, false), and those
            // defaults are still pushed into the header.
            if ((dirtyFlags & 0x51L) != 0 && viewModel != null) {
                // read viewModel.networkType
                networkType = viewModel.getNetworkType();
            }
            if ((dirtyFlags & 0x49L) != 0 && viewModel != null) {
                // read viewModel.ssid
                networkSsid = viewModel.getSsid();
            }
            if ((dirtyFlags & 0x45L) != 0 && viewModel != null) {
                // read viewModel.testDate
                date = viewModel.getTestDate();
            }
            if ((dirtyFlags & 0x61L) != 0 && viewModel != null) {
                // read viewModel.testResultsImage
                testResultsImage = viewModel.getTestResultsImage();
            }
            if ((dirtyFlags & 0x41L) != 0 && viewModel != null) {
                // read viewModel.isEthernet
                isEthernet = viewModel.isEthernet();
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.networkHeaderLayout.setDate(date);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.networkHeaderLayout.setSsid(networkSsid);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.networkHeaderLayout.setNetworkType(networkType);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.networkHeaderLayout.setStatusImage(testResultsImage);
        }
        // Runs only on a full refresh, because the visibility is the constant true and no property
        // change can alter it.
        if ((dirtyFlags & 0x40L) != 0) {

            this.networkHeaderLayout.setStatusImageVisible(true);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.networkHeaderLayout.setIsEthernet(isEthernet);
        }
        // Runs the header's own pending bindings now, so the values just set take effect in this
        // pass.
        executeBindingsOn(networkHeaderLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
