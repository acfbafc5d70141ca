/*
 * Drives a screen where a user maps an endpoint onto a machine by choosing installation plane,
 * orientation, tether, notes, photos, mounting method and stud type, or by scanning an endpoint
 * code. Each widget writes its choice straight into the shared view model, and the view model
 * answers through the event callbacks (results, list updates, recommendation mismatches), most of
 * which are moved onto the UI thread with runOnUiThread. A choice that departs from the planning
 * recommendation is applied only after a reason is given in a dialog, and cancelling restores the
 * earlier state. Applying either finishes at once when there is no coordinator, or shows a
 * progress dialog that a later result callback hides on failure or hands to the coordinator on
 * success. The localized dimension strings are set in onCreate before any option list is
 * converted.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.databinding.ActivityEpOrientationBinding
import com.zalmefen.apusnodeconfiguration.models.StudTypeViewItem
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel
import com.zalmefen.codescanner.CodeScanner
import com.zalmefen.codescanner.CodeScannerActions
import com.zalmefen.codescanner.ScannedData
import com.zalmefen.designsystem.models.ImageRadioModel
import com.zalmefen.designsystem.widgets.dialogs.OptionSelectDialog
import com.zalmefen.designsystem.widgets.dialogs.OptionSelectDialogListener
import com.zalmefen.designsystem.widgets.dialogs.ReasonDialog
import com.zalmefen.designsystem.widgets.dialogs.ReasonDialogListener
import com.zalmefen.designsystem.widgets.taskItem.TaskListItem
import com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.model.Validation
import com.zalmefen.stores.InstallationStore

/**
 * Screen for adding or editing the mapping of an endpoint
 */
class EndpointMappingActivity : BaseActivity(), BaseEndpointMappingViewModel.ISelectOrientationBaseViewModelEvents,
    AddEndpointMappingViewModel.IAddEndpointMappingViewModelEvents {

    // region Fields
    val binding: ActivityEpOrientationBinding by lazy {
        // The content view is set only on first access of binding, so if onCreate returns early
        // before touching binding, no layout is inflated.
        DataBindingUtil.setContentView<ActivityEpOrientationBinding>(this, R.layout.activity_ep_orientation)
    }
    /**
     * The three dimension labels are lateinit and set at the start of onCreate; toDimensionStrings
     * reads them and would throw if it ran before that.
     */
    private lateinit var dimension_0: String
    private lateinit var dimension_1: String
    private lateinit var dimension_2: String
    private var mConfirmExitDialog: AlertDialog? = null
    /**
     * Replaced whenever the installation plane changes; the orientation spinner's listener reads
     * this field at call time, so it always indexes into the current list.
     */
    private var orientationOptions: List<String> = mutableListOf()
    private var imageGridAdapter: EPImageAdapter? = null
    /**
     * Kept so a second mismatch event does not stack a second dialog and so onPause can dismiss
     * it.
     */
    private var epNotAccordingToRecommendationDialog: AlertDialog? = null
    private var wrongEpOnMachineDialog: AlertDialog? = null
    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shouldShowGenericLoader = true

        // Any exception during setup reports a general error and leaves the screen through
        // onBackPressed.
        try {

            // Localize
            dimension_0 = getString(R.string.dimension_0)
            dimension_1 = getString(R.string.dimension_1)
            dimension_2 = getString(R.string.dimension_2)

            // When the view model cannot be set up, the rest of setup is skipped.
            if (!initViewModel(this)) {
                handleEmptyViewModel()
                return
            }
            binding.viewModel = viewModel

            setTitle(viewModel.machineName)

            binding.tetherSwitch.onSelectionChanged = object : SwitchStripXmlBridge.OnSelectionChanged { override fun onChange(switchOn: Boolean) { viewModel.isTether = switchOn } }

            binding.txtEpNotes.onValueChanged = { viewModel.setNotes(it) }

            val imageGridView = binding.root.findViewById<GridView>(R.id.imageGridView)
            imageGridAdapter = EPImageAdapter(viewModel)
            imageGridView.adapter = imageGridAdapter
            // Returning true for ACTION_MOVE consumes move events, so the grid does not scroll;
            // taps still reach the item click listener.
            imageGridView.setOnTouchListener { _: View, motionEvent: MotionEvent ->
                val action = motionEvent.action
                return@setOnTouchListener action == MotionEvent.ACTION_MOVE
            }
            // The tapped grid position goes to the view model; the adapter reads the same view
            // model and is refreshed in onEpImageUpdate.
            imageGridView.setOnItemClickListener { _, _, position, _ -> viewModel.onPhotoSelected(position) }

            // Spinner values are the mapped labels, so a selection is turned back into a position
            // in that list: with options [0, 2] the labels are [dimension_0, dimension_2] and
            // picking dimension_2 passes 1.
            val installationPlaneOptions = toDimensionStrings(viewModel.installationPlaneOptions)
            binding.spinnerPlane.updateValues(installationPlaneOptions)
            binding.spinnerPlane.updateInitialValue(installationPlaneOptions[viewModel.selectedInstallationPlane])
            binding.spinnerPlane.onValueSelected = { viewModel.setSelectedInstallationPlane(installationPlaneOptions.indexOf(it)) }

            orientationOptions = toDimensionStrings(viewModel.xOrientationOptions)

            binding.spinnerOrientation.updateValues(orientationOptions)
            binding.spinnerOrientation.updateInitialValue(orientationOptions[viewModel.selectedXOrientationOptionIndex])
            binding.spinnerOrientation.onValueSelected = { viewModel.setSelectedXOrientation(orientationOptions.indexOf(it)) }

            if (!InstallationStore.isGuidedTaskListEnabled()) {
                binding.taskList.visibility = View.GONE
            }

            binding.taskList.onTaskStatusChange = {
                viewModel.updateTaskList(it)
            }

            // Each reason button reopens its dialog prefilled with the stored reason, or an empty
            // text when none is stored, and uses the dialog's default no-op actions so only the
            // reason changes.
            binding.reasonMountingMethod.onClick = { showMountingReasonDialog(viewModel.mountingMethod, viewModel.reasonMountingMethod ?: "") }
            binding.reasonStudType.onClick = { showStudReasonDialog(viewModel.reasonStud ?: "") }
            binding.reasonEP.onClick = { showReasonEPReasonDialog(true, viewModel.reasonEP ?: "") }

            bindStudAndMounting()

            updatePlanningRecommendation()

        } catch (e: Exception) {
            onFailure(EventError.EVENT_ERROR_GENERAL)
            onBackPressed()
        }
    }

    /**
     * Links the stud group and mounting switch so that a mounting choice rebuilds the stud list
     * before the view model sees the new method.
     */
    private fun bindStudAndMounting() {
        binding.studTypeGroup.onValueAndIndexSelected = { value, index ->
            value?.let { updateStudType(value, index) }
        }

        binding.mountingMethodSwitch.onSelectionChanged = object : SwitchStripXmlBridge.OnSelectionChanged { override fun onChange(isOn: Boolean) {
            // Switch on means GLUE and off means D_AND_T; updatePlanningRecommendation marks the
            // icons on the same sides.
            val method = if (isOn) Validation.Method.GLUE else Validation.Method.D_AND_T
            // With no part number type nothing is applied, so the view model keeps its previous
            // method.
            viewModel.partNumberType?.let { partNumberType ->
                val list = StudTypeViewItem(viewModel.recommendedStudType, viewModel.studMappingMapping)
                    .getStudTypeList(partNumberType, method)
                // A recommended method clears any earlier reason; otherwise the change waits for a
                // reason, and cancelling hands control to
                // EndpointMappingActivityMountingSwitchReset built with this activity.
                if (viewModel.isMountingMethodAccordingToRecommendation(method)) {
                    viewModel.reasonMountingMethod = null
                    updateMountingMethodSwitch(list, isOn)
                } else {
                    showMountingReasonDialog(
                        method,
                        continueAction = { updateMountingMethodSwitch(list, isOn) },
                        cancelAction = EndpointMappingActivityMountingSwitchReset(this@EndpointMappingActivity)
                    )
                }
            }
        } }
    }

    // endregion

    private fun searchEpToAdd(ep: String) {
        viewModel.getEndpointToAdd(ep)
    }

    override fun getViewModel(): BaseEndpointMappingViewModel {
        return super.getViewModel() as BaseEndpointMappingViewModel
    }

    override fun onWrongEPSetup() {
        showWrongEPSetupDialog()
    }

    /**
     * Without coordinator events the screen just closes; otherwise the progress dialog stays up
     * until onEditEndpointResult, onReplaceEndpointResult or onAddEndpointResult arrives.
     */
    override fun onApplyButtonClick() {
        if (viewModel.coordinatorEvents == null) {
            runOnUiThread { finishAfterTransition() }
        } else {
            toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done)
        }
    }

    override fun onChangeButtonClick() {
        scanEP()
    }

    override fun onSearchEpResult(endpointSerial: String) {
        runOnUiThread { endpointSerial.let { viewModel.setSerial(it) } }
    }

    /**
     * On success the progress dialog is not hidden here; the coordinator takes over. The cast
     * throws ClassCastException if the coordinator does not implement the edit interface.
     */
    override fun onEditEndpointResult(success: Boolean) {
        if (success) {
            if (viewModel.coordinatorEvents != null) {
                Analytics.getInstance(this).trackEvent("EDIT_EP_SUCCESS")
                val coordinatorEvents = viewModel.coordinatorEvents as EditEndpointMappingViewModel.IEndpointMappingCoordinatorEvents
                coordinatorEvents.onEditEndpointCompleted(this)
            }
        } else {
            toggleProgressDialog(false)
            Analytics.getInstance(this).trackEvent("EDIT_EP_FAILURE")
        }
    }

    override fun onReplaceEndpointResult(success: Boolean) {
        if (success) {
            if (viewModel.coordinatorEvents != null) {
                val coordinatorEvents = viewModel.coordinatorEvents as EditEndpointMappingViewModel.IEndpointMappingCoordinatorEvents
                coordinatorEvents.onReplaceEndpointCompleted(this)
            }
        } else {
            toggleProgressDialog(false)
        }
    }

    override fun onEpImageUpdate() {
        runOnUiThread { imageGridAdapter?.notifyDataSetChanged() }
    }

    override fun onUpdateTaskList(taskList: List<TaskListItem>) {
        runOnUiThread {
            // Visibility is driven by emptiness: an empty list hides the task list and any other
            // list shows it.
            binding.taskList.visibility = if (taskList.isEmpty()) View.GONE else View.VISIBLE

            // Assigning an empty list first makes the following assignment a change even when the
            // new list equals the one already shown.
            binding.taskList.taskList = listOf()
            binding.taskList.taskList = taskList
        }
    }

    override fun onUpdateStudList() {
        updateEPMountingValidationUI()
    }

    // region IAddEndpointMappingViewModelEvents
    override fun onAddEndpointResult(success: Boolean, msgStringResId: Int) {
        if (success) {
            if (viewModel.coordinatorEvents != null) {
                Analytics.getInstance(this).trackEvent("LINK_EP_SUCCESS")
                val coordinatorEvents = viewModel.coordinatorEvents as AddEndpointMappingViewModel.IAddEndpointMappingCoordinatorEvents
                coordinatorEvents.onAddEndpointCompleted(this)
            }
        } else {
            toggleProgressDialog(false)
            Analytics.getInstance(this).trackEvent("LINK_EP_FAILURE")
            runOnUiThread { ToastHelper.info(this, msgStringResId) }
        }
    }
    // endregion

    // region ISelectOrientationBaseViewModelEvents
    override fun onInstallationPlaneSelected() {
        // Orientation options depend on the selected plane, so the list and initial value are
        // rebuilt from the view model after a plane change.
        orientationOptions = toDimensionStrings(viewModel.xOrientationOptions)
        binding.spinnerOrientation.updateValues(orientationOptions)
        binding.spinnerOrientation.updateInitialValue(orientationOptions[viewModel.selectedXOrientationOptionIndex])
    }

    override fun selectedEPTypeNotAccordingToRecommendation(epSelected: String, epRecommended: String) {
        runOnUiThread { showEPNotAccordingToRecommendationDialog(epSelected, epRecommended) }
    }

    override fun onUnsupportedEp(allowSave: Boolean, dialogMessageResId: Int) {
        runOnUiThread { showWrongEPonMachineDialog(allowSave, dialogMessageResId) }
    }

    // endregion

    // region AlertDialogs

    private fun showWrongEPSetupDialog() {
        val dialogBuilder = AlertDialog.Builder(this)

        dialogBuilder
                .setTitle(R.string.wrong_orientation_dialog_title)
                .setMessage(R.string.wrong_orientation_dialog_msg)
                .setNegativeButton(
                        R.string.go_back
                ) { _, _ ->
                    onBackPressed()
                    Analytics.getInstance(this).trackEvent("UPDATE_WRONG_ORIENTATION_CANCEL")
                }
                .setPositiveButton(R.string.continue_str) { _, _ -> Analytics.getInstance(this).trackEvent("UPDATE_WRONG_ORIENTATION_CONTINUE") }

        mConfirmExitDialog = dialogBuilder.create()
        mConfirmExitDialog?.show()
    }

    private fun showEPNotAccordingToRecommendationDialog(epSelected: String, epRecommended: String) {
        // Repeated mismatch events while the dialog is open are ignored.
        if (epNotAccordingToRecommendationDialog?.isShowing == true) return

        with(AlertDialog.Builder(this)) {
            setTitle(R.string.ep_not_recommended_dialog_title)
                .setMessage(getString(R.string.ep_not_recommended_dialog_message, epRecommended, epSelected))
                .setNegativeButton(R.string.ep_not_recommended_dialog_button_negative)
                { _, _ ->
                    scanEP()
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("NOT_RECOMMENDED_EP_TYPE_SCAN")
                }
                .setPositiveButton(R.string.ep_not_recommended_dialog_button_positive)
                { _, _ ->
                    showReasonEPReasonDialog(false, "")
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("CONTINUE_WITH_NOT_RECOMMENDED_EP_TYPE")
                }
            // Not cancelable, so the user must either scan another endpoint or give a reason.
            setCancelable(false)

            epNotAccordingToRecommendationDialog = create()
            epNotAccordingToRecommendationDialog?.show()
        }
    }

    override fun onPause() {
        // All three tracked dialogs are closed when the activity pauses; the reason and option
        // dialogs are not tracked here.
        mConfirmExitDialog?.cancel()
        wrongEpOnMachineDialog?.dismiss()
        epNotAccordingToRecommendationDialog?.dismiss()
        super.onPause()
    }

    /***
     * *handle android back button
     */
    override fun onBackPressed() {
        // With unsaved changes the screen is left only from the confirm dialog's positive
        // callback, which calls the superclass directly to avoid asking again; the negative
        // callback keeps the user here.
        if (viewModel.isDataChanged)
            showConfirmDialog(R.string.leave_screen, R.string.changes_wont_be_saved_msg, R.string.stay, R.string.leave, object : IDialogCallbacks {
                override fun onPositiveCallback() {
                    super@EndpointMappingActivity.onBackPressed()
                }

                override fun onNegativeCallback() {}
            })
        else
            super.onBackPressed()
    }

    override fun onMissingStudType() {
        runOnUiThread { showMissingStudTypeDialogDialog() }
    }

    private fun showWrongEPonMachineDialog(allowSave: Boolean, dialogMessageResId: Int) {
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.ep_type_error)
            .setMessage(dialogMessageResId)
            .setNegativeButton(R.string.go_back) { _, _ ->
                viewModel.backClicked(this)
            }
        // Save anyway is offered only when the view model allows it; the go-back button always
        // delegates to the view model.
        if (allowSave) {
            builder.setPositiveButton(R.string.save_anyway) { _, _ ->
                viewModel.onSaveAnyway()
            }
        }

        wrongEpOnMachineDialog = builder.create()
        wrongEpOnMachineDialog!!.show()
    }

    private fun showMissingStudTypeDialogDialog() {
        toggleAlertDialog(null, false, *intArrayOf(
            R.string.missing_stud_type_title,
            R.string.missing_stud_type_message,
            R.string.go_back
        ))
    }
    // endregion

    private fun toDimensionStrings(options: ArrayList<Int>): List<String> {
        // Maps codes 0, 1 and 2 to localized labels in the input order and drops any other code:
        // [2, 0, 5] gives [dimension_2, dimension_0]. Duplicates stay duplicated.
        val map = hashMapOf(
            Pair(0, dimension_0),
            Pair(1, dimension_1),
            Pair(2, dimension_2)
        )

        return ArrayList<String>().apply {
            options.forEach { option ->
                map[option]?.let { this.add(it) }
            }
        }
    }

    /**
     * Rebuilds the stud choices for the current part number type and mounting method, then brings
     * the stored stud type in line with them; nothing happens when the part number type is null.
     */
    private fun updateEPMountingValidationUI() {
        val mapping = StudTypeViewItem(viewModel.recommendedStudType, viewModel.studMappingMapping)

        val method = viewModel.mountingMethod
        viewModel.partNumberType?.let { partNumberType ->
            val studTypes = mapping.getStudTypeList(partNumberType, method)
            binding.studTypeGroup.updateValues(studTypes)
            // A single choice is selected and stored without a recommendation check.
            if (studTypes.size == 1) {
                binding.studTypeGroup.updateSelectedIndex(0)
                viewModel.studType = studTypes[0].imageTitle
            } else {
                // Otherwise the stored stud type is looked up; -1 means it is no longer offered,
                // so it is cleared while selectedStudIndex keeps -1 as the value a later cancel
                // restores.
                val index = mapping.getStudTypeIndex(viewModel.studType, partNumberType, method)
                viewModel.selectedStudIndex = index
                if (index != -1) {
                    binding.studTypeGroup.updateSelectedIndex(index)
                } else {
                    viewModel.studType = null
                }
            }
        }
    }

    /**
     * The stud index is reset to -1 before any selection, so cancelling a stud reason dialog
     * opened from here clears the group selection.
     */
    fun updateMountingMethodSwitch(studTypes: List<ImageRadioModel>, isOn: Boolean) {
        binding.studTypeGroup.updateValues(studTypes)
        viewModel.setMountingMethod(isOn)
        viewModel.selectedStudIndex = -1
        if (studTypes.size == 1) {
            // A single option goes through updateStudType, so a non-recommended stud still asks
            // for a reason.
            binding.studTypeGroup.updateSelectedIndex(0)
            updateStudType(studTypes[0].imageTitle, 0)
        } else {
            // With several options nothing is preselected and any earlier stud reason is dropped.
            viewModel.studType = null
            viewModel.reasonStud = null
        }
    }

    private fun updateStudType(value: String, index: Int) {
        // Cancelling the reason dialog reselects selectedStudIndex, the last accepted index, so
        // the view model must keep it current after each accepted stud.
        if (viewModel.isStudTypeAccordingToRecommendation(value)) {
            viewModel.reasonStud = null
            viewModel.updateStudType(value, index)
        } else {
            showStudReasonDialog(
                cancelAction = { binding.studTypeGroup.updateSelectedIndex(viewModel.selectedStudIndex) },
                continueAction = { viewModel.updateStudType(value, index) }
            )
        }
    }

    private fun updatePlanningRecommendation() {
        // Null notes are treated as empty, which hides the notes view.
        val tmpPlanningNotes = viewModel.planningNotes.orEmpty()

        binding.planningNotes.visibility = if (tmpPlanningNotes.isNotEmpty()) View.VISIBLE else View.GONE
        binding.planningNotes.text = tmpPlanningNotes

        // The recommended icon goes on the switch side for that method; without a recommendation
        // neither side is marked.
        viewModel.recommendedMountingMethod?.let {
            when (it) {
                Validation.Method.GLUE -> binding.mountingMethodSwitch.positiveIcon = R.drawable.ic_recommended
                Validation.Method.D_AND_T -> binding.mountingMethodSwitch.negativeIcon = R.drawable.ic_recommended
            }
        }
    }

    /**
     * inEditMode is true from the reason button, where cancel only closes the dialog, and false
     * after a recommendation mismatch, where cancel backs out of the screen.
     */
    private fun showReasonEPReasonDialog(inEditMode: Boolean, reason: String) {
        ReasonDialog.showDialog(
            this, false, getString(R.string.cancel), getString(R.string.save),
            false, getString(R.string.reason_title), reason, object : ReasonDialogListener {
                override fun onCancel() {
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("EP_TYPE_REASON_DIALOG_CANCEL")
                    if (!inEditMode) { onBackPressed() }
                }

                // The reason is stored in the view model; no other action follows.
                override fun onContinue(reason: String) {
                    viewModel.reasonEP = reason
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("EP_TYPE_REASON_DIALOG_CONTINUE")
                }
            }
        )
    }

    private fun showStudReasonDialog(
        reason: String = "",
        cancelAction: () -> Unit = {},
        continueAction: () -> Unit = {}
    ) {

        ReasonDialog.showDialog(
            this, false, getString(R.string.cancel), getString(R.string.save),
            true, getString(R.string.reason_title), reason, object : ReasonDialogListener {
                override fun onCancel() {
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("STUD_TYPE_REASON_DIALOG_CANCEL")
                    cancelAction()
                }

                // The reason is stored before continueAction runs, so the follow-up step already
                // sees it.
                override fun onContinue(reason: String) {
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("STUD_TYPE_REASON_DIALOG_CONTINUE")
                    viewModel.reasonStud = reason
                    continueAction()
                }
            }
        )
    }

    private fun showMountingReasonDialog(
        validationMethod: Validation.Method,
        reason: String = "",
        continueAction: () -> Unit = {},
        cancelAction: () -> Unit = {}
    ) {
        // Reason choices come from a string array chosen by method, one array for GLUE and one for
        // D_AND_T.
        val reasonOptions = when (validationMethod) {
            Validation.Method.GLUE -> resources.getStringArray(R.array.reason_mounting_method_glue)
            Validation.Method.D_AND_T -> resources.getStringArray(R.array.reason_mounting_method_d_and_t)
        }

        OptionSelectDialog.showDialog(
            this, false, getString(R.string.cancel), getString(R.string.save),
            true, getString(R.string.reason_title), reasonOptions.toCollection(ArrayList()), false, reason, object : OptionSelectDialogListener {
                override fun onCancel() {
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("MOUNTING_REASON_DIALOG_CANCEL")
                    cancelAction()
                }

                // The selected option is stored as the mounting reason before continueAction
                // applies the switch change.
                override fun onContinue(selectedValue: String) {
                    Analytics.getInstance(this@EndpointMappingActivity).trackEvent("MOUNTING_REASON_DIALOG_CONTINUE")
                    viewModel.reasonMountingMethod = selectedValue
                    continueAction()
                }
            }
        )
    }

    private fun scanEP() {
        // The planner hint is null when no endpoint is recommended; for a recommendation "X" it
        // reads as the localized prefix followed by " : X".
        val planningMsg = viewModel.recommendedEP?.let { recommendedEp ->
            getString(R.string.ep_planner_recommendation) + " : $recommendedEp"
        }

        CodeScanner().actions.scan(
            this,
            4096,
            true,
            planningMsg,
            { data: ScannedData ->
                var id = data.serialNumber
                // Scanned codes of the form "<prefix>-<serial>" keep only the serial part
                if (id.contains("-")) {
                    // Only the second dash-separated part is kept: "AB-1234-Z" gives "1234", while
                    // "AB-" splits to ["AB"] after trailing empties are dropped, so the whole code
                    // is kept.
                    id = id.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrElse(1) { id }
                }
                searchEpToAdd(id)
                // The scan event is tracked for every code, and the NFC event is tracked in
                // addition when the payload came from NFC.
                Analytics.getInstance(this).trackEvent("ADD_EP_QR_CODE")
                if (data.fromNfc) {
                    Analytics.getInstance(this).trackEvent("ENDPOINT_MAPPING_NFC_PAYLOAD_SCANNED")
                }
            },
            CodeScannerActions.InputFilterType.TEXT_AND_NUMBERS
        )
    }
}
