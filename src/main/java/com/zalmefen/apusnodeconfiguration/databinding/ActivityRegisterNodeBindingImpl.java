/*
 * Connects a node-registration view model to the views of the register-node screen through the
 * Android data binding library. Changes are recorded as bits in a shared dirty-flag word: the view
 * model setter and property-change callbacks set bits, and executeBindings takes a snapshot of
 * that word, reads only the properties whose bits are set and pushes them into the views. Edits
 * typed into the node-name and location-description fields flow back through inverse binding
 * listeners into the view model's setters. After-text-changed callbacks clear the name and
 * building error flags. Small reusable listener holders forward button and layout clicks to view
 * model methods.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

/**
 * Holds the concrete binding for one inflated layout; all bit arithmetic on mDirtyFlags is done
 * under a lock on this instance.
 */
public class ActivityRegisterNodeBindingImpl extends ActivityRegisterNodeBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.AfterTextChanged.Listener {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with IDs
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views that have ids but carry no binding expression land at indices 11 to 20 of the
        // bindings array, after the expression-bound views at indices 0 to 10.
        sViewsWithIds.put(R.id.layoutNodeName, 11);
        sViewsWithIds.put(R.id.layoutNodeNameField, 12);
        sViewsWithIds.put(R.id.frame1, 13);
        sViewsWithIds.put(R.id.layoutBuildingNameField, 14);
        sViewsWithIds.put(R.id.layoutLocationDesc, 15);
        sViewsWithIds.put(R.id.layoutLocationDescField, 16);
        sViewsWithIds.put(R.id.layoutInternetSettingsField, 17);
        sViewsWithIds.put(R.id.layoutNodeUuid, 18);
        sViewsWithIds.put(R.id.layoutNodeUuidField, 19);
        sViewsWithIds.put(R.id.layoutNodeUuidPart, 20);
    }

    // View Members
    private final android.widget.RelativeLayout mboundView0;
    // Callbacks
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback5;
    /**
     * Both callbacks are created once in the constructor and report back through
     * _internalCallbackAfterTextChanged with their source ids: 1 for the node-name field and 2 for
     * the building-name field.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback4;
    // OnClick Listeners Holders
    private OnClickListenerImpl mViewModelOnInternetSettingsClickAndroidViewViewOnClickListener;
    /**
     * Lazily created the first time a view model is bound, then reused on every later rebind with
     * only their target view model swapped.
     */
    private OnClickListenerImpl1 mViewModelOnNodeActionClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnBuildingClickAndroidViewViewOnClickListener;
    // Values For Inverse Bindings
    private androidx.databinding.InverseBindingListener locationDescTextInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the location description text changes and copies the field's current text
        // into the view model, so the value flows from the view back to the model.
        @Override
        public void onChange() {
            // Inverse of viewModel.locationDesc
            //         is viewModel.setLocationDesc((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(locationDescTextInput);
            // localize variables for thread safety

        com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Uses the local copy taken above, so a concurrent setViewModel cannot null the
                // field between this check and the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.setLocationDesc((java.lang.String) callbackArg_0)
                if (viewModelJavaLangObjectNull) {
                    // With no view model bound, the typed text is simply not stored anywhere.
                    viewModel.setLocationDesc((callbackArg_0));
                }
        }
    };
    /**
     * Same pattern as the location listener, but it writes the node-name field's text through
     * setNodeName.
     */
    private androidx.databinding.InverseBindingListener nodeNameTextInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nodeName
            //         is viewModel.setNodeName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nodeNameTextInput);
            // localize variables for thread safety

        com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.setNodeName((java.lang.String) callbackArg_0)
                if (viewModelJavaLangObjectNull) {
                    // Skipped when no view model is set.
                    viewModel.setNodeName((callbackArg_0));
                }
        }
    };
    // Long used as bit-field
    // Each bit in mDirtyFlags represents a field that we can change.
    private long mDirtyFlags = -1L;

    /**
     * Lays out 21 slots in the bindings array, one per tagged or id-bearing view in the layout,
     * and hands them to the private constructor.
     */
    public ActivityRegisterNodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterNodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the number of observed local fields; slot 0 is the view model, registered in
        // setViewModel. The casts fix the order in which the superclass receives each view, so the
        // indices must match the layout mapping.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags on the expression-bound views once they have been located, so the views
        // no longer carry binding markers.
        this.ActivateButton.setTag(null);
        this.SwitchText.setTag(null);
        this.buildingNameTextInput.setTag(null);
        this.buildingRightArrow.setTag(null);
        this.imageviewHZ.setTag(null);
        this.layoutBuildingName.setTag(null);
        this.layoutInternetSettings.setTag(null);
        this.locationDescTextInput.setTag(null);
        // Index 0 is the layout's root RelativeLayout, which has no public field in the
        // superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nodeNameTextInput.setTag(null);
        this.nodeUuidTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zalmefen.apusnodeconfiguration.generated.callback.AfterTextChanged(this, 2);
        // Ends construction by scheduling a complete first bind.
        mCallback4 = new com.zalmefen.apusnodeconfiguration.generated.callback.AfterTextChanged(this, 1);
        // A complete first bind is needed because mDirtyFlags starts at -1 and no view has been
        // populated yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x1000 alone means "rebind everything", because
                // every mask tested in executeBindings includes it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reports true from construction until the first executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 288 is the only variable id this binding accepts; any other id is ignored and reported
        // back as false.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel ViewModel) {
        // Moves the change observer from the old view model to the new one, so later property
        // notifications arrive through onFieldChange with local field id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Marks bit 0x1 and notifies under the same id that setVariable accepts. Every
        // per-property block in executeBindings tests 0x1, so a new view model refreshes all its
        // views.
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other id produces no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets the same bit as replacing the view model, so every dependent view is
            // refreshed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Each known property id maps to its own bit, from 0x2 for nodeNameEditable through
            // 0x800 for nodeUuid, so a single property change refreshes only the views that read
            // it.
            case 188: {
                // nodeNameEditable
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 187: {
                // nodeName
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 159: {
                // nameFieldError
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 34: {
                // buildingName
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 18: {
                // buildingEditable
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 19: {
                // buildingFieldError
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 57: {
                // descriptionEditable
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 142: {
                // locationDesc
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 116: {
                // internetSettingsEnabled
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 79: {
                // hazardCertified
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 192: {
                // nodeUuid
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        // Unrecognised field ids return false, which tells the caller no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. Changes that arrive while views are
        // being written set fresh bits and schedule the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelHazardCertified = false;
        java.lang.String viewModelNodeName = null;
        boolean viewModelInternetSettingsEnabled = false;
        com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel viewModel = mViewModel;
        boolean viewModelDescriptionEditable = false;
        java.lang.String viewModelBuildingName = null;
        android.view.View.OnClickListener viewModelOnNodeActionClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelNodeUuid = null;
        java.lang.String viewModelBindingPlatformViewModelNodeUuid = null;
        android.view.View.OnClickListener viewModelOnInternetSettingsClickAndroidViewViewOnClickListener = null;
        int viewModelEditModeInt8 = 0;
        java.lang.String viewModelEditModeString = null;
        boolean editMode = false;
        boolean viewModelNameFieldError = false;
        android.view.View.OnClickListener viewModelOnBuildingClickAndroidViewViewOnClickListener = null;
        boolean viewModelNodeNameEditable = false;
        int viewModelNameFieldErrorInt262144Int131072 = 0;
        int viewModelNodeNameEditableInt6710886433554432 = 0;
        java.lang.String viewModelLocationDesc = null;
        boolean viewModelBuildingFieldError = false;
        int viewModelBuildingFieldErrorInt6553632768 = 0;
        boolean viewModelBuildingEditable = false;
        int viewModelBuildingEditableInt20971520Int10485760 = 0;
        int viewModelBuildingEditableInt0Int8 = 0;

        // 0x1fff spans all thirteen bits: the view model, its twelve properties and the
        // full-invalidate bit.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Every mask has the form 0x1000 | 0x1 | property bit, so the property is re-read on a
            // full rebind, on a view model change or when that property alone changed.
            if ((dirtyFlags & 0x1401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hazardCertified
                        viewModelHazardCertified = viewModel.isHazardCertified();
                    }
            }
            // For example, a nodeName change gives dirtyFlags 0x4. That value passes 0x1005, so
            // getNodeName is read and set on the field, while 0x4 & 0x1003 is 0, so editability is
            // left untouched.
            if ((dirtyFlags & 0x1005L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nodeName
                        viewModelNodeName = viewModel.getNodeName();
                    }
            }
            if ((dirtyFlags & 0x1201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.internetSettingsEnabled
                        viewModelInternetSettingsEnabled = viewModel.isInternetSettingsEnabled();
                    }
            }
            if ((dirtyFlags & 0x1081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionEditable
                        viewModelDescriptionEditable = viewModel.isDescriptionEditable();
                    }
            }
            if ((dirtyFlags & 0x1011L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingName
                        viewModelBuildingName = viewModel.getBuildingName();
                    }
            }
            // editMode and the click listeners have no bit of their own, so they are re-read only
            // when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x1001L) != 0) {


                // Each holder is reused if it exists and repointed at the current view model.
                // setValue returns null for a null model, which leaves the views without a click
                // listener.
                if (viewModel != null) {
                    // read viewModel::onInternetSettingsClick
                    viewModelOnInternetSettingsClickAndroidViewViewOnClickListener = (((mViewModelOnInternetSettingsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnInternetSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnInternetSettingsClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read isEditMode()
                    editMode = viewModel.isEditMode();
                    // read viewModel::onNodeActionClick
                    viewModelOnNodeActionClickAndroidViewViewOnClickListener = (((mViewModelOnNodeActionClickAndroidViewViewOnClickListener == null) ? (mViewModelOnNodeActionClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnNodeActionClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onBuildingClick
                    viewModelOnBuildingClickAndroidViewViewOnClickListener = (((mViewModelOnBuildingClickAndroidViewViewOnClickListener == null) ? (mViewModelOnBuildingClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnBuildingClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if((dirtyFlags & 0x1001L) != 0) {
                    if(editMode) {
                            dirtyFlags |= 0x104000L;
                    }
                    else {
                            dirtyFlags |= 0x82000L;
                    }
                }
                    // read editMode ? View.GONE : View.VISIBLE
                    viewModelEditModeInt8 = ((editMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read editMode ? @string/update_node : @string/activate_node
                    viewModelEditModeString = ((editMode) ? (ActivateButton.getResources().getString(R.string.update_node)) : (ActivateButton.getResources().getString(R.string.activate_node)));
            }
            // The formatted node id text is built even when the view model is null; in that case
            // the uuid argument is null.
            if ((dirtyFlags & 0x1801L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nodeUuid
                        viewModelNodeUuid = viewModel.getNodeUuid();
                    }


                    // read String.format(@string/node_id_dynamic, viewModelNodeUuid)
                    viewModelBindingPlatformViewModelNodeUuid = java.lang.String.format(nodeUuidTextView.getResources().getString(R.string.node_id_dynamic), viewModelNodeUuid);
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locationDesc
                        viewModelLocationDesc = viewModel.getLocationDesc();
                    }
            }
            // A name error switches the node-name hint to hint_error_color; with no error it uses
            // hint_color.
            if ((dirtyFlags & 0x1009L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameFieldError
                        viewModelNameFieldError = viewModel.isNameFieldError();
                    }
                if((dirtyFlags & 0x1009L) != 0) {
                    if(viewModelNameFieldError) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read viewModelNameFieldError ? @color/hint_error_color : @color/hint_color
                    viewModelNameFieldErrorInt262144Int131072 = ((viewModelNameFieldError) ? (getColorFromResource(nodeNameTextInput, R.color.hint_error_color)) : (getColorFromResource(nodeNameTextInput, R.color.hint_color)));
            }
            // Same choice as for the name field, applied to the building field's hint colour.
            if ((dirtyFlags & 0x1041L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.buildingFieldError
                        viewModelBuildingFieldError = viewModel.isBuildingFieldError();
                    }
                if((dirtyFlags & 0x1041L) != 0) {
                    if(viewModelBuildingFieldError) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read viewModelBuildingFieldError ? @color/hint_error_color : @color/hint_color
                    viewModelBuildingFieldErrorInt6553632768 = ((viewModelBuildingFieldError) ? (getColorFromResource(buildingNameTextInput, R.color.hint_error_color)) : (getColorFromResource(buildingNameTextInput, R.color.hint_color)));
            }
            // An editable building shows black text and a visible right arrow. A non-editable one
            // shows hint_color text and hides the arrow with GONE.
            if ((dirtyFlags & 0x1021L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.buildingEditable
                        viewModelBuildingEditable = viewModel.isBuildingEditable();
                    }
                if((dirtyFlags & 0x1021L) != 0) {
                    if(viewModelBuildingEditable) {
                            dirtyFlags |= 0x1400000L;
                    }
                    else {
                            dirtyFlags |= 0xa00000L;
                    }
                }
                    // read viewModelBuildingEditable ? @android:color/black : @color/hint_color
                    viewModelBuildingEditableInt20971520Int10485760 = ((viewModelBuildingEditable) ? (getColorFromResource(buildingNameTextInput, android.R.color.black)) : (getColorFromResource(buildingNameTextInput, R.color.hint_color)));

                    // read viewModelBuildingEditable ? View.VISIBLE : View.GONE
                    viewModelBuildingEditableInt0Int8 = ((viewModelBuildingEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The node-name text colour follows editability: black when editable, hint_color
            // otherwise.
            if ((dirtyFlags & 0x1003L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nodeNameEditable
                        viewModelNodeNameEditable = viewModel.isNodeNameEditable();
                    }
                if((dirtyFlags & 0x1003L) != 0) {
                    if(viewModelNodeNameEditable) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    // read viewModelNodeNameEditable ? @android:color/black : @color/hint_color
                    viewModelNodeNameEditableInt6710886433554432 = ((viewModelNodeNameEditable) ? (getColorFromResource(nodeNameTextInput, android.R.color.black)) : (getColorFromResource(nodeNameTextInput, R.color.hint_color)));
            }
        }
            // The write phase reuses the same masks as the read phase, so a view is touched only
            // when a value it depends on was read above.
            if ((dirtyFlags & 0x1001L) != 0) {

                this.ActivateButton.setOnClickListener(viewModelOnNodeActionClickAndroidViewViewOnClickListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ActivateButton, viewModelEditModeString);
                this.SwitchText.setVisibility(viewModelEditModeInt8);
                this.buildingNameTextInput.setOnClickListener(viewModelOnBuildingClickAndroidViewViewOnClickListener);
            // Both the building input and its enclosing layout send taps to the same view model
            // handler.
            this.layoutBuildingName.setOnClickListener(viewModelOnBuildingClickAndroidViewViewOnClickListener);
                this.layoutInternetSettings.setOnClickListener(viewModelOnInternetSettingsClickAndroidViewViewOnClickListener);
            }
            if ((dirtyFlags & 0x1011L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buildingNameTextInput, viewModelBuildingName);
            }
            if ((dirtyFlags & 0x1021L) != 0) {

                this.buildingNameTextInput.setTextColor(viewModelBuildingEditableInt20971520Int10485760);
                this.buildingRightArrow.setVisibility(viewModelBuildingEditableInt0Int8);
            }
            if ((dirtyFlags & 0x1041L) != 0) {

                this.buildingNameTextInput.setHintTextColor(viewModelBuildingFieldErrorInt6553632768);
            }
            // Text watchers depend on no view model value, so they are installed only on a full
            // invalidate. The callbacks look up mViewModel when they fire.
            if ((dirtyFlags & 0x1000L) != 0) {

                // The building field gets only the after-change callback (source id 2) and no
                // inverse listener, so its text is never written back to the view model.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.buildingNameTextInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback5
                    ,
                    (androidx.databinding.InverseBindingListener)null
                    );
                // The location field gets only the inverse listener, which copies its text into
                // the view model.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.locationDescTextInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    ,
                    locationDescTextInputandroidTextAttrChanged);
                // The node-name field gets both: source id 1 clears the name error, and the
                // inverse listener stores the text.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nodeNameTextInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback4
                    ,
                    nodeNameTextInputandroidTextAttrChanged);
            }
            // The hazard image's visibility follows hazardCertified through a project adapter.
            if ((dirtyFlags & 0x1401L) != 0) {

                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.imageviewHZ, viewModelHazardCertified);
            }
            if ((dirtyFlags & 0x1201L) != 0) {

                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.layoutInternetSettings, viewModelInternetSettingsEnabled);
            }
            if ((dirtyFlags & 0x1081L) != 0) {

                // Editability of the location field follows descriptionEditable.
                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setEditTextEditability(this.locationDescTextInput, viewModelDescriptionEditable);
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationDescTextInput, viewModelLocationDesc);
            }
            if ((dirtyFlags & 0x1003L) != 0) {

                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setEditTextEditability(this.nodeNameTextInput, viewModelNodeNameEditable);
                this.nodeNameTextInput.setTextColor(viewModelNodeNameEditableInt6710886433554432);
            }
            if ((dirtyFlags & 0x1005L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nodeNameTextInput, viewModelNodeName);
            }
            if ((dirtyFlags & 0x1009L) != 0) {

                this.nodeNameTextInput.setHintTextColor(viewModelNameFieldErrorInt262144Int131072);
            }
            if ((dirtyFlags & 0x1801L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nodeUuidTextView, viewModelBindingPlatformViewModelNodeUuid);
            }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // Routes each after-text-changed event by the source id given at construction: 2 is the
        // building field and 1 is the node-name field.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Any edit of the building field clears its error flag. That flips bit 0x40
                    // through onChangeViewModel and restores the normal hint colour on the next
                    // pass.
                    viewModel.setBuildingFieldError(false);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Any edit of the node name clears its error flag, which later restores
                    // hint_color on that field's hint.
                    viewModel.setNameFieldError(false);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel value;
        /**
         * Returns itself only when a view model was given, so callers can pass the result straight
         * to setOnClickListener and get null when there is no model.
         */
        public OnClickListenerImpl setValue(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap and the clicked view to the view model's internet settings handler.
            this.value.onInternetSettingsClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel value;
        public OnClickListenerImpl1 setValue(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the activate/update button tap to the view model.
            this.value.onNodeActionClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel value;
        public OnClickListenerImpl2 setValue(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps from the building field and its container to the view model.
            this.value.onBuildingClick(arg0); 
        }
    }
}
