/*
 * Fills one search-result row. The title comes from searchResult.title, and the details text comes
 * from viewModel.getDetailsForSearchResultModel(searchResult). A click on the row root goes to
 * viewModel.onItemClick with the row's context and result. The view model is registered as
 * observable slot 0, so a whole-object change notification marks it dirty; the search result is
 * not observed and changes only through its setter. In mDirtyFlags_0, 0x1 is the view model, 0x2
 * is the search result and 0x4 is the first full bind; executeBindings clears the flags under the
 * lock and recomputes only what depends on the set bits.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.model.AppSearchResultsModel;

public class AppSearchCategoryResultsItemBindingImpl extends AppSearchCategoryResultsItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id; all three are found through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    private long mDirtyFlags_0 = -1L;

    public AppSearchCategoryResultsItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: 0 is the root LinearLayout, 1 is the title TextView and 2 is the
        // details TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppSearchCategoryResultsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration(0, ...) uses for the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewResultDetails.setTag(null);
        this.textViewResultTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback25 exists, so the first pass can attach it to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit passes masks 0x7, 0x6 and 0x4, so the first pass sets the listener
                // and both texts.
                mDirtyFlags_0 = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags_0 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 288 is routed to setViewModel and id 232 to setSearchResult; any other id returns
        // false.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel) variable);
        }
        else if (232 == variableId) {
            setSearchResult((com.zalmefen.model.AppSearchResultsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel ViewModel) {
        // Moves the change listener in slot 0 from the old view model to the new one; with null,
        // nothing stays registered.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags_0 |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }
    @Override
    public void setSearchResult(@Nullable AppSearchResultsModel SearchResult) {
        // Not registered, so changing the title in place does not refresh the row until
        // setSearchResult or invalidateAll runs again.
        this.mSearchResult = SearchResult;
        synchronized(this) {
            mDirtyFlags_0 |= 0x2L;
        }
        notifyPropertyChanged(232);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only slot 0 exists, and it holds the view model.
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel ViewModel, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            // Any other field id returns false, so notifications for a single property cause no
            // rebind here.
            synchronized(this) {
                    mDirtyFlags_0 |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags_0;
            mDirtyFlags_0 = 0;
        }
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel viewModel = mViewModel;
        com.zalmefen.model.AppSearchResultsModel searchResult = mSearchResult;
        java.lang.String textViewResultTitleSearchResultTitle = null;
        java.lang.String viewModelGetDetailsForSearchResultModelSearchResult = null;

        // The details text depends on both inputs, so any of the three bits triggers this block.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                    // A null result leaves the title null, which clears the TextView.
                    if (searchResult != null) {
                        // read searchResult.title
                        textViewResultTitleSearchResultTitle = searchResult.title;
                    }
            }
            // Also runs when only the result changed. Example: setSearchResult(r) gives 0x2, which
            // refreshes both texts; setViewModel(vm) gives 0x1, which refreshes only the details,
            // because 0x1 & 0x6 is 0. A null view model clears the details.
            if (viewModel != null) {
                // read viewModel.getDetailsForSearchResultModel(searchResult)
                viewModelGetDetailsForSearchResultModelSearchResult = viewModel.getDetailsForSearchResultModel(searchResult);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on the full pass; the callback reads the current fields when clicked,
            // so later setters need not attach it again.
            this.mboundView0.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewResultDetails, viewModelGetDetailsForSearchResultModelSearchResult);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewResultTitle, textViewResultTitleSearchResultTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time rather than bind time, so a click reflects the latest setters even
        // before a rebind; a null result is passed on as it is.
        com.zalmefen.model.AppSearchResultsModel searchResult = mSearchResult;
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick(getRoot().getContext(), searchResult);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): searchResult
        flag 2 (0x4L): null
    flag mapping end*/
}
