/*
 * Shows a Compose screen for editing a machine's material list, backed by
 * MachineMaterialListViewModel. onCreate initializes the view model. onDataLoaded then sets the
 * Compose content on the UI thread. The save button calls the view model. The
 * IMaterialListViewEvents callbacks show a progress dialog while saving, then hide it and show an
 * error toast on failure. Back navigation asks for confirmation only when there are unsaved
 * changes outside the survey flow. TitleNumStrip binds one numeric field either to the view
 * model's mounts map or to a passed endpoints value.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListViewModel.FormInputType
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListViewModel.IMaterialListViewEvents
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton
import com.zalmefen.designsystem.widgets.custom.NumericStrip
import com.zalmefen.model.MachineMaterialListModel.EndpointMountType

class MachineMaterialListActivity : BaseActivity(), IMaterialListViewEvents {

    /**
     * The cast throws ClassCastException if the base class holds a view model of any other type.
     */
    override fun getViewModel(): MachineMaterialListViewModel {
        return super.getViewModel() as MachineMaterialListViewModel
    }

    /** Enum for which info dialog, if any, is currently shown to the user. */
    enum class InfoMode {
        NONE,
        GLUE,
        DRILL_AND_TAP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shouldShowGenericLoader = true
        // If initialization fails, the early return skips the action bar setup, and no content is
        // set here.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onBackPressed() {
        // With changes present and not in the survey flow, a confirmation is shown. Every other
        // combination navigates back at once.
        when (viewModel.hasChanges() && !viewModel.isSurveyFlow()) {
            true -> {
                showExitConfirmationDialog(object : IDialogCallbacks {
                    override fun onPositiveCallback() {
                        // Calling the superclass through the qualified super skips this override,
                        // so the dialog is not shown a second time.
                        super@MachineMaterialListActivity.onBackPressed()
                    }

                    // Declining leaves the user on the screen with edits kept.
                    override fun onNegativeCallback() {}
                })
            }

            false -> {
                super.onBackPressed()
            }
        }
    }

    override fun onDataLoaded() {
        // setContent is a UI operation, so it is posted to the main thread whatever thread signals
        // the load.
        runOnUiThread {
            setContent(content = { MachineMaterialListActivityMainViewContent(this)() })
        }
    }

    override fun onMaterialListSave() {
        toggleProgressDialog(
            true,
            R.string.just_a_moment,
            R.string.almost_done
        )
    }

    override fun onMaterialListSaveCompleted(isSuccessful: Boolean) {
        // The progress dialog is hidden on both outcomes; only a failure adds a toast.
        toggleProgressDialog(false)
        if (!isSuccessful) {
            ToastHelper.error(this, R.string.something_went_wrong_error_msg)
        }
    }

    @Composable
    fun MainView() {
        // The remembered state starts at NONE, survives recomposition and is shared with the page
        // content, which can change it.
        var infoToShow: MutableState<InfoMode> = remember {
            mutableStateOf(InfoMode.NONE)
        }

        Scaffold(
            floatingActionButton = {
                DoneFabButton(
                    isEnabled = viewModel.isSaveEnabled(),
                    descriptionText = stringResource(id = if (viewModel.isSurveyFlow()) R.string.done else R.string.save),
                    onClick = remember(this) {
                        {
                            viewModel.onMaterialListSave()
                        }
                    }
                )
            },
            backgroundColor = colorResource(id = R.color.background),
            content = { MachineMaterialListActivityPageContent(infoToShow, this@MachineMaterialListActivity)(it) }
        )
    }

    @Composable
    fun TitleNumStrip(
        titleRes: Int,
        epMountType: EndpointMountType? = null,
        endpointsVal: String? = null,
        formInputType: FormInputType = FormInputType.EP_MOUNTS
    ) {

        val title = stringResource(id = titleRes)
        // For example, ENDPOINTS_NUM with endpointsVal "12" shows "12". Every other case reads the
        // count for the mount type from the view model's map.
        val value = if (formInputType == FormInputType.ENDPOINTS_NUM && endpointsVal != null) {
            endpointsVal
        } else {
            viewModel.getEpMountsMap()?.get(epMountType?.mountType).toString()
        }.let {
            // A zero count is left empty so the "0" hint is displayed instead
            if (it == "0") "" else it
        }

        NumericStrip(
            title = title,
            value = value,
            onValueChanged = remember(this, formInputType, epMountType) {
                { str ->
                    viewModel.onFormValueChanged(
                        formInputType,
                        str,
                        epMountType
                    )
                }
            },
            isBelowLineMarkRequired = true,
            hint = "0",
            maxNumDigits = MAX_ALLOWED_DIGITS,
            isEnabled = true
        )
    }

    companion object {
        /**
         * Three digits cap entries at 999.
         */
        private const val MAX_ALLOWED_DIGITS = 3
    }
}
