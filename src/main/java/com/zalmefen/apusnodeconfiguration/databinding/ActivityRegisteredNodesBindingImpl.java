/*
 * Binds the registered-nodes screen layout to a RegisteredNodesViewModel and to an included
 * connectivity-and-data views binding. A view model set through setViewModel or setVariable is
 * registered for change callbacks, and onFieldChange turns each property change into one bit of
 * mDirtyFlags. executeBindings takes and clears those bits under the lock and reads only the
 * getters whose bits are set. It then pushes the values to the text views, the progress bar and
 * the included binding, and finally runs the included binding's own pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach the included binding, so both refresh
 * together.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRegisteredNodesBindingImpl extends ActivityRegisteredNodesBinding {

    /**
     * Describes the single include: slot 4 of the bindings array holds the
     * connectivity_and_data_views layout nested under the root view at slot 0. The table is sized
     * for six slots, the same count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the recycler view's id to slot 5, so it is found by id rather than by a binding tag,
     * which is why the constructor never clears its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Binding of the included connectivity layout; refreshes, pending checks and lifecycle changes
     * of this binding are forwarded to it.
     */
    @Nullable
    private final com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding mboundView01;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[]{"connectivity_and_data_views"}
                , new int[]{4}
                , new int[]{com.zalmefen.apusnodeconfiguration.R.layout.connectivity_and_data_views});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalmefen.apusnodeconfiguration.R.id.recyclerViewBuildingsNodes, 5);
    }

    /**
     * mapBindings walks the root view and fills a six-slot array of views and the included
     * binding, which the private constructor then casts slot by slot.
     */
    public ActivityRegisteredNodesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityRegisteredNodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the view model, observed under local field id 0 as used by
        // updateRegistration and onFieldChange. Slots 2, 3, 5 and 1 become noDataTextView,
        // progressBar, the recycler view and textViewConnectMachineX, in the order the parent
        // constructor takes them.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags on the bound views are cleared after mapping so they no longer carry the layout's
        // binding tags.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding) bindings[4];
        // Links the included binding to this one as its container.
        setContainedBinding(this.mboundView01);
        this.noDataTextView.setTag(null);
        this.progressBar.setTag(null);
        this.textViewConnectMachineX.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns it.
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings pass reads every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags with 0x80 alone; every mask tested in
            // executeBindings includes 0x80, so the next pass re-reads and re-applies all values.
            mDirtyFlags = 0x80L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Work is pending if any flag of this binding is set or the included binding has pending work
     * of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 288, the id this binding also notifies when the view model is set, is
        // accepted; any other id returns false so the caller knows the variable is not part of
        // this layout.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel ViewModel) {
        // Moves the change observer from the old view model to the new one under local field 0.
        // Bit 0x1 is in every read mask, so setting it marks every view-model-dependent value
        // stale.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle owner as
        // this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object; true tells the base class a rebind is needed,
        // false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id to one dirty bit, following the flag mapping at the end of the
     * class. Id 0 sets 0x1 and so refreshes everything that depends on the view model. For
     * example, id 141 sets 0x8, which only the 0x89 mask matches, so the next pass refreshes just
     * the progress bar. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 172) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 169) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 170) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 222) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock, so a change notified while this pass
            // runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With a null view model every getter below is skipped, so the views receive false or
        // null, and the progress bar receives GONE through the ternary.
        int viewModelIsLoadingDataViewVISIBLEViewGONE = 0;
        boolean viewModelIsNoDataTextVisible = false;
        boolean viewModelIsNoDataMessageVisible = false;
        boolean viewModelIsLoadingData = false;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel viewModel = mViewModel;
        com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler viewModelRetryHandler = null;
        android.text.Spanned androidTextHtmlFromHtmlViewModelHeaderText = null;
        com.zalmefen.apusnodeconfiguration.common.ConnectionState viewModelConnectionState = null;
        java.lang.String viewModelNoDataLabel = null;
        boolean viewModelIsNoDataTextVisibleNot = false;

        // 0xff covers bits 0 to 7, which are all the bits that onFieldChange, setViewModel and
        // invalidateAll set; with none of them set, no value is read.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0x83 is invalidate-all, view model replaced, or the isNoDataTextVisible bit 0x2.
                // The negated value is computed here so the same change also updates
                // textViewConnectMachineX.
                if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isNoDataTextVisible()
                        viewModelIsNoDataTextVisible = viewModel.isNoDataTextVisible();
                    }
                    // read !viewModel.isNoDataTextVisible()
                    viewModelIsNoDataTextVisibleNot = !viewModelIsNoDataTextVisible;
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isNoDataMessageVisible()
                        viewModelIsNoDataMessageVisible = viewModel.isNoDataMessageVisible();
                    }
                }
                // 0x89 adds the isLoadingData bit 0x8. For example, true yields View.VISIBLE for
                // the progress bar and false yields View.GONE.
                if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLoadingData()
                        viewModelIsLoadingData = viewModel.isLoadingData();
                    }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(viewModelIsLoadingData) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // read viewModel.isLoadingData() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingDataViewVISIBLEViewGONE = ((viewModelIsLoadingData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getRetryHandler()
                        viewModelRetryHandler = viewModel.getRetryHandler();
                    }
                }
                // The header is converted from HTML even when the view model is null; in that case
                // null is passed to Html.fromHtml.
                if ((dirtyFlags & 0x81L) != 0) {
                    // read Html.fromHtml(viewModel.headerText)
                    androidTextHtmlFromHtmlViewModelHeaderText = android.text.Html.fromHtml(viewModel != null ? viewModel.headerText : null);
                }
                if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getNoDataLabel()
                        viewModelNoDataLabel = viewModel.getNoDataLabel();
                    }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getConnectionState()
                        viewModelConnectionState = viewModel.getConnectionState();
                    }
                }
        }
        // Each view is written under the same mask that read its value, so a view is touched only
        // when its source changed.
        if ((dirtyFlags & 0x91L) != 0) {

            this.mboundView01.setConnectionState(viewModelConnectionState);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.mboundView01.setNoDataLabel(viewModelNoDataLabel);
            // One noDataLabel change, bit 0x4, updates both the included binding and
            // noDataTextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noDataTextView, viewModelNoDataLabel);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.mboundView01.setNoDataMessageVisible(viewModelIsNoDataMessageVisible);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView01.setRetryHandler(viewModelRetryHandler);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // The flag goes to noDataTextView and its negation to textViewConnectMachineX. For
            // example, true passes true to the first and false to the second.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.noDataTextView, viewModelIsNoDataTextVisible);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.textViewConnectMachineX, viewModelIsNoDataTextVisibleNot);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setVisibility(this.progressBar, viewModelIsLoadingDataViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewConnectMachineX, androidTextHtmlFromHtmlViewModelHeaderText);
        }
        // Runs the included binding's pending pass after the setters above, so it binds the values
        // just pushed.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.isNoDataTextVisible
        flag 2 (0x4L): viewModel.noDataLabel
        flag 3 (0x8L): viewModel.isLoadingData
        flag 4 (0x10L): viewModel.connectionState
        flag 5 (0x20L): viewModel.isNoDataMessageVisible
        flag 6 (0x40L): viewModel.retryHandler
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.isLoadingData ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isLoadingData ? View.VISIBLE : View.GONE
    flag mapping end*/
}
