/*
 * Concrete binding for fragment_jobs_list that pushes JobsListViewModel state into the views and
 * routes banner clicks and swipe-to-refresh back to the view model. Setting the view model or
 * receiving a change notification from it only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later reads those bits once and updates only the affected views. Bit 0x1 means
 * the view model was replaced, 0x2 and 0x4 mark the two observed property ids, and 0x8 marks a
 * full invalidation that also installs the listeners. All flag access happens under the instance
 * lock.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.generated.callback.Function0;
import com.zalmefen.apusnodeconfiguration.generated.callback.OnRefreshListener;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel;

import kotlin.Unit;

public class FragmentJobsListBindingImpl extends FragmentJobsListBinding implements OnRefreshListener.Listener, Function0.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list has an id but no binding expressions, so it is placed into slot 5 of the
        // bindings array by id. The other views occupy slots 0 to 4, found through their binding
        // tags.
        sViewsWithIds.put(R.id.recyclerviewJobsList, 5);
    }
    // callbacks
    @NonNull
    private final kotlin.jvm.functions.Function0 mCallback58;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback59;
    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x8, which
     * still intersects every mask used in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentJobsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array, one slot per bound view including the root
        // RelativeLayout at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentJobsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zalmefen.designsystem.xmlBridge.BannerXmlBridge) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views, so the tag slot is free
        // again. The list never had one, because it is found by id.
        this.bannerAppUpdate.setTag(null);
        this.fragmentFieldJobs.setTag(null);
        this.noDataImage.setTag(null);
        this.noDataTextView.setTag(null);
        this.swiperefreshJobsList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback58 = new Function0(this, 1);
        mCallback59 = new OnRefreshListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x8 alone is enough to re-read both
                // view-model properties and reinstall both listeners.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 288 is the generated id for the viewModel variable; any other id is rejected with false.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel ViewModel) {
        // Registers the new view model as observable slot 0, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that the viewModel variable changed, before
        // the rebind is requested.
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(JobsListViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property id 141 sets 0x2, which is inside mask 0xb, so only the swipe spinner is
            // refreshed.
            case 141: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Property id 170 sets 0x4, which is inside mask 0xd, so only the empty-state image
            // and text are refreshed.
            case 170: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags atomically. Changes that arrive while binding runs
            // set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsLoadingData = false;
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel viewModel = mViewModel;
        boolean viewModelNoDataMessageVisible = false;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb is 0x1 | 0x2 | 0x8. For example, after setViewModel the flags are 0x1, so
                // 0x1 & 0xb is non-zero and isLoadingData is re-read. A null view model yields
                // false.
                if ((dirtyFlags & 0xbL) != 0) {

                        // read viewModel.isLoadingData
                        viewModelIsLoadingData = ((dirtyFlags & 0xbL) != 0) && (viewModel != null) ? viewModel.isLoadingData() : false;
                }
                // 0xd is 0x1 | 0x4 | 0x8. A replaced view model or property 170 re-reads
                // isNoDataMessageVisible, with false when the view model is null.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.noDataMessageVisible
                        viewModelNoDataMessageVisible = ((dirtyFlags & 0xdL) != 0) && (viewModel != null) ? viewModel.isNoDataMessageVisible() : false;
                }
        }
        // Listeners are installed only on full invalidation. Replacing the view model does not
        // reinstall them because the callbacks read mViewModel when they fire.
        if ((dirtyFlags & 0x8L) != 0) {

            this.bannerAppUpdate.setOnClick(this.mCallback58);
            this.swiperefreshJobsList.setOnRefreshListener(this.mCallback59);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.noDataImage, viewModelNoDataMessageVisible);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.noDataTextView, viewModelNoDataMessageVisible);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Keeps the spinner in step with the view model, so a refresh ends only when
            // isLoadingData becomes false.
            this.swiperefreshJobsList.setRefreshing(viewModelIsLoadingData);
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSwipeRefreshListener();
        }
    }
    @Override
    public final Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onAppUpdate();
        }


        // Returns null whether or not onAppUpdate ran.
        return null;
    }
}
