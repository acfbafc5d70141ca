/*
 * Fills the navigation header from a MainViewModel with three texts: a version line built from the
 * view model's version name and a flavor name from Tools, the email, and the full name. The view
 * model is observed in slot 0, and its property callbacks set one dirty bit per text.
 * executeBindings therefore reads and writes only the texts whose bits are set. invalidateAll sets
 * a bit that every mask covers, so the first pass writes all three.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainViewModel;

public class NavHeaderMainBindingImpl extends NavHeaderMainBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. imageView has an id but no expression and gets slot 4
        // only so it can be passed to the base class.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NavHeaderMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots follow the constructor's casts: 0 root, 1 version text, 2 user name, 3
        // email, 4 image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NavHeaderMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.textviewEmail.setTag(null);
        this.textviewUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 intersects all three text masks (0x13, 0x19, 0x15), so every text is
                // rewritten.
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
        if (288 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MainViewModel ViewModel) {
        // Slot 0 must match case 0 in onFieldChange, or property callbacks from the view model
        // would be dropped.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every text mask includes 0x1, so a new view model refreshes all three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * The ids follow the flag mapping: 286 for the version name (0x2), 71 for the full name (0x4),
     * 60 for the email (0x8). Id 0 means everything changed and acts like a new view model. Any
     * other id returns false.
     */
    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 286) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during binding schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String versionNameJavaLangStringVerId5FormattedFlavorName = null;
        java.lang.String viewModelVersionName = null;
        java.lang.String dataBinderMBASpaceTools = null;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelFullName = null;
        MainViewModel viewModel = mViewModel;
        android.content.Context dataBinderMBAContext = null;
        java.lang.String javaLangStringVerId5FormattedFlavorName = null;

        // 0x1f is the union of all bits, so values are read only if something changed.
        if ((dirtyFlags & 0x1fL) != 0) {


                // Runs for a new view model (0x1), a version change (0x2) or invalidation. With
                // version "2.1" and flavor F, the text is "version 2.1 F". With a null view model
                // it becomes "version null F". The flavor name is recomputed from the root view's
                // context on every such pass.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.versionName
                            viewModelVersionName = viewModel.getVersionName();
                        }


                        // read "version " + (viewModel.versionName)
                        versionNameJavaLangStringVerId5FormattedFlavorName = ("version ") + (viewModelVersionName);


                        // read (dataBinder.getRoot())
                        dataBinderMBAContext = (getRoot()).getContext();
                        // read com.zalmefen.apusnodeconfiguration.common.Tools.getFormattedFlavorName(dataBinderMBAContext)
                        dataBinderMBASpaceTools = com.zalmefen.apusnodeconfiguration.common.Tools.getFormattedFlavorName(dataBinderMBAContext);


                        // read (("version ") + (viewModel.versionName)) + (" ") + (com.zalmefen.apusnodeconfiguration.common.Tools.getFormattedFlavorName(dataBinderMBAContext))
                        javaLangStringVerId5FormattedFlavorName = (versionNameJavaLangStringVerId5FormattedFlavorName) + (" ") + (dataBinderMBASpaceTools);
                }
                // 0x19 is view model, email or invalidation. The email stays null when there is no
                // view model.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.email
                            viewModelEmail = viewModel.getEmail();
                        }
                }
                // 0x15 is view model, full name or invalidation. Each mask reads only its own
                // property.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.fullName
                            viewModelFullName = viewModel.getFullName();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringVerId5FormattedFlavorName);
        }
        // The masks match those above, so a view is written only when its value was just
        // recomputed.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewEmail, viewModelEmail);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewUserName, viewModelFullName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.versionName
        flag 2 (0x4L): viewModel.fullName
        flag 3 (0x8L): viewModel.email
        flag 4 (0x10L): null
    flag mapping end*/
}
