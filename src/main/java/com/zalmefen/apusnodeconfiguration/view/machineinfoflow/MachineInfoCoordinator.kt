/*
 * Drives the machine information screen and every screen opened from it, and receives the events
 * of each view model it creates. start chooses how the main view model is built from the launch
 * arguments, or ends the flow with failure when neither a machine id nor machine data is given.
 * Each trigger method builds a view model with this coordinator as its callback and starts the
 * matching activity, while photo viewing is handed to a child coordinator. Back and save events
 * come back here: sub-screens are closed one at a time, and the main screen ends the flow with
 * success. The isQualityCheckStarted flag links the start of the quality check with back handling
 * on the main screen.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow

import android.content.Context

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.models.MachineInfoViewItem
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListActivity
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListProviderType
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel
import com.zalmefen.apusnodeconfiguration.view.imagegalleryflow.ImageGalleryCoordinator
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails.AdditionalMachineDetailsActivity
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails.AdditionalMachineDetailsViewModel
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine.LookAtTheMachineActivity
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine.LookAtTheMachineViewModel
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate.LookAtTheNameplateActivity
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate.LookAtTheNameplateViewModel
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.mainMetadata.MainMetadataViewModel
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow.EnvironmentalDataActivity
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow.EnvironmentalDataViewModel
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow.OperationalDataActivity
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow.OperationalDataViewModel
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListActivity
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListViewModel
import com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckActivity
import com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.logging.LoggerActions
import com.zalmefen.logging.LoggerManager
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.stores.model.dto.PhotoGalleryDTO

import java.util.concurrent.ConcurrentHashMap

/**
 * Implements the coordinator-event interfaces of five view models, so each view model built here
 * can call back into this object for navigation.
 */
class MachineInfoCoordinator(
    logger: LoggerActions,
    dispatcher: Dispatcher,
    extraArguments: ConcurrentHashMap<Any, Any>
) : BaseCoordinator(logger, dispatcher, extraArguments),
    MachineInfoViewModel.IMachineInfoCoordinatorEvents,
    MainMachineViewModel.IMainMachineCoordinatorEvents,
    CustomerActionListViewModel.ICustomerActionListCoordinatorEvents,
    MachineMaterialListViewModel.IMachineMaterialListCoordinatorEvents,
    MainMetadataViewModel.IMainMainMetadataCoordinatorEvents{

    /**
     * True from the moment the quality check screen is started until back is pressed on it; while
     * it is true, back presses reported by the main machine screen are ignored.
     */
    var isQualityCheckStarted: Boolean = false

    /**
     * Precondition: any value present under these keys has the cast type, since a value of another
     * type fails the cast with an exception; missing keys simply give null.
     */
    public override fun start(context: Context?) {
        val machineId = extraArguments[MACHINE_ID_KEY] as String?
        val machineType = extraArguments[MACHINE_TYPE] as String?
        val jobId = extraArguments["jobId"] as String?
        val status = extraArguments[JOB_STATUS_KEY] as FieldJobItemStatus?
        val machineData = extraArguments[MACHINE_DATA_KEY] as MachineData?
        val hideMachinePageNavigation = extraArguments[HIDE_MACHINE_PAGE_NAV_KEY] as Boolean?

        val viewModel =
            if (!machineId.isNullOrEmpty()) {
                // A non-empty machine id takes priority: when both id and machineData are present,
                // the view model is built from the id and machineData is ignored.
                MainMachineViewModel(
                    context,
                    this,
                    machineId,
                    machineType,
                    status,
                    surveyFlow,
                    jobId
                )
            } else if (machineData != null) {
                // Reached only when the id is null or empty, so the view model is built from the
                // full machine data instead.
                MainMachineViewModel(
                    context,
                    this,
                    machineData,
                    status,
                    jobId,
                    surveyFlow
                )
            } else {
                // Neither source is present. Context must be non-null here. The error is toasted
                // and logged, and the flow finishes with failure before any activity is started.
                ToastHelper.error(context!!, R.string.something_went_wrong_error_msg)
                mLogger.report(MISSING_ID_OR_DATA_ERROR)
                finish(CoordinatorResult.COORDINATOR_RESULT_FAILURE, null)
                return
            }
        // Only an explicit true hides machine mapping; with null or false,
        // setMachineMappingAvailable is never called.
        if (hideMachinePageNavigation != null && hideMachinePageNavigation) viewModel.setMachineMappingAvailable(false)
        startActivity(context, MachineInfoActivity::class.java, viewModel, false)
    }

    /**
     * From sub-flows
     */
    override fun onBackClicked(context: Context?) {
        // Any of these seven sub-screens closes only itself, and the flow continues.
        if (context is CustomerActionListActivity || context is MachineMaterialListActivity || context is LookAtTheMachineActivity || context is LookAtTheNameplateActivity || context is AdditionalMachineDetailsActivity || context is OperationalDataActivity || context is EnvironmentalDataActivity) {
            finishActivity(context as BaseActivity)
            return
        } else if (context is MachineInfoActivity ) {
            // Back on the main screen is ignored while the quality check is marked as started, so
            // the flow cannot finish beneath it.
            if (isQualityCheckStarted) return
            // remove the view models from all fragments
            for (fragment in context.fragments) {
                // The view models are detached from the main screen's fragments before the flow
                // finishes below.
                context.removeViewModelFromFragment(fragment)
            }
        }
        // Closing the quality check screen clears the flag, so the next back press on the main
        // screen can end the flow.
        if (context is QualityCheckActivity) {
            isQualityCheckStarted = false
            finishActivity(context as BaseActivity)
            return
        }
        if (context is MachineInfoActivity) {
            for (fragment in context.fragments) {
                context.removeViewModelFromFragment(fragment)
            }
        }
        // Reached from the main screen when no quality check is running, and from any context not
        // matched above; both cases end the whole flow with success.
        finishWithSuccess(context, null)
    }

    override fun onPhotoItemTriggered(context: Context?, photoGalleryDTO: PhotoGalleryDTO?) {
        // A new argument map, separate from this coordinator's own, carries only the gallery
        // parameters and surveyFlow; photoGalleryDTO must be non-null.
        val extraArguments = ConcurrentHashMap<Any, Any>().apply {
            put(PHOTO_GALLERY_PARAMS_KEY, photoGalleryDTO!!)
            put("surveyFlow", surveyFlow)
        }
        val coordinator = ImageGalleryCoordinator(
            mLogger, mDispatcher, extraArguments
        )
        // The child coordinator is attached to this coordinator before it is started.
        coordinator.addToParent(this)
        coordinator.start(context)
    }

    /**
     * Into sub-flows
     */
    override fun onMachinePageTriggered(
        context: Context?,
        machineData: MachineData?,
        statusInJob: FieldJobItemStatus?
    ) {
        // Both arguments are unused; opening the machine page ends this flow with success instead
        // of starting a screen.
        finishWithSuccess(context, null)
    }

    override fun onMaterialListTriggered(
        context: Context?, machineInfoViewItem: MachineInfoViewItem?
    ) {
        // machineInfoViewItem must be non-null; only its machineId is passed on.
        val materialListViewModel =
            MachineMaterialListViewModel(
                context, machineInfoViewItem!!.machineId, this, surveyFlow
            )
        startActivity(
            context,
            MachineMaterialListActivity::class.java,
            materialListViewModel,
            false
        )
    }

    override fun onOperationData(context: Context, machineId: String) {
        // The activity started here is one of the sub-screens that onBackClicked closes on its
        // own.
        val operationViewmodel = OperationalDataViewModel(context,surveyFlow,machineId,this)
        startActivity(
            context,
            OperationalDataActivity::class.java,
            operationViewmodel,
            false
        )
    }

    override fun onEnvironmentData(context: Context, machineId: String) {
        val environmentalDataViewModel = EnvironmentalDataViewModel(context,surveyFlow,machineId,this)
        startActivity(
            context,
            EnvironmentalDataActivity::class.java,
            environmentalDataViewModel,
            false
        )
    }

    override fun onCustomerActionListTriggered(
        context: Context?, machineInfoViewItem: MachineInfoViewItem?
    ) {
        // Uses the machine-service-info provider type, keyed by the item's machineId;
        // machineInfoViewItem must be non-null.
        val customerActionListViewModel =
            CustomerActionListViewModel(
                context,
                CustomerActionListProviderType.CUSTOMER_ACTION_LIST_PROVIDER_MACHINE_SERVICE_INFO,
                machineInfoViewItem!!.machineId,
                this,
                surveyFlow
            )

        startActivity(
            context,
            CustomerActionListActivity::class.java,
            customerActionListViewModel,
            false
        )
    }

    override fun onQualityCheckTriggered(
        context: Context?,
        machineId: String?,
        machineServiceInfoNotes: String?,
        machineServiceInfoModel: MachineServiceInfoModel?
    ) {
        // All three arguments must be non-null. The dispatcher and logger are fetched from their
        // shared accessors, not from this coordinator's fields.
        val viewModel =
            QualityCheckViewModel(
                Dispatcher.getInstance(context),
                LoggerManager.getLogger(),
                this,
                machineId!!,
                machineServiceInfoNotes!!,
                machineServiceInfoModel!!,
                surveyFlow
            )
        // Set before the activity starts, so any back press that reaches the main screen in the
        // meantime is ignored.
        isQualityCheckStarted = true
        // Uses the six-argument startActivity overload, as the three machine metadata screens
        // below also do.
        startActivity(context, QualityCheckActivity::class.java, viewModel, false, true, null)
    }

    /**
     * Start Coordinator Result Events
     */
    override fun onStartSurveyFailure(eventError: EventError?) {
        // The error details are not used; any start failure ends the flow with failure.
        finish(CoordinatorResult.COORDINATOR_RESULT_FAILURE, null)
    }

    override fun onMachineMaterialListSaved(context: Context?) {
        // Context must be a MachineMaterialListActivity or null, otherwise the cast throws; only
        // that screen is closed.
        finishActivity(context as MachineMaterialListActivity?)
    }


    override fun onCustomerActionListSaved(context: Context?) {
        // The same cast rule applies here, for CustomerActionListActivity.
        finishActivity(context as CustomerActionListActivity?)
    }


    /**
     * Holds the keys for the launch arguments read in start, plus the message reported when
     * neither a machine id nor machine data is given.
     */
    companion object {
        const val HIDE_MACHINE_PAGE_NAV_KEY = "hideMachinePageNavigation"
        const val PHOTO_GALLERY_PARAMS_KEY = "photoGalleryParams"
        const val MACHINE_ID_KEY = "machineId"
        const val MACHINE_TYPE = "machineType"
        const val JOB_STATUS_KEY = "statusInJob"
        const val MACHINE_DATA_KEY = "machineData"
        const val MISSING_ID_OR_DATA_ERROR =
            "Missing machine id or status while opening MachineInfoCoordinator!"
    }

    /**
     * Each of these three handlers passes the given metadata post model to a new view model for
     * its screen, with this coordinator as callback.
     */
    override fun onLookAtMachineSelected(context: Context,machineMDPost: MachineMetaDataPostModel) {
        var lookAtTheMachineViewModel =
            LookAtTheMachineViewModel(context, surveyFlow, this,machineMDPost)

        startActivity(
            context, LookAtTheMachineActivity::class.java, lookAtTheMachineViewModel, false,true, null
        )
    }

    override fun onLookAtNameplateSelected(context: Context, machineMDPost: MachineMetaDataPostModel) {
        var lookAtTheNameplateViewModel =
            LookAtTheNameplateViewModel(context, surveyFlow, this,machineMDPost)

        startActivity(
            context, LookAtTheNameplateActivity::class.java, lookAtTheNameplateViewModel, false,true, null
        )
    }

    override fun onConfirmWithCustomerSelected(context: Context, machineMDPost: MachineMetaDataPostModel) {
        var additionalDetailsViewModel =
            AdditionalMachineDetailsViewModel(context, surveyFlow, this,machineMDPost)

        startActivity(
            context, AdditionalMachineDetailsActivity::class.java, additionalDetailsViewModel, false,true, null
        )
    }
}
