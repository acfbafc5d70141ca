/*
 * Turns the dispatcher's app version-check results into an update flag for the view, and later
 * hands the coordinator an update type and URL. Both onEvent and onEventFailure send
 * EVENT_CHECK_VERSION_APP_UPDATE results to onNewVersionOfAppAvailable, which stores the status
 * and notifies the view. onAppUpdate reads that stored status, so it reflects the most recent
 * check. Any other event falls through to BaseViewModel.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.events.IEventHandler
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.VersionUpdateStatus

abstract class BaseAppUpdateViewModel(
    dispatcher: Dispatcher,
    loggerActions: LoggerActions,
    @get:JvmName("getCoordinatorEvents_2") val coordinatorEvents: MainViewModel.IMainViewModelCoordinatorEvents?
) : BaseViewModel(dispatcher, loggerActions), IEventHandler {

    /**
     * Holds the latest check result. It is null before any check and after a failed one;
     * onAppUpdate then sends Optional with an empty URL.
     */
    var versionUpdateStatus: VersionUpdateStatus? = null

    fun onAppUpdate() {
        // Only an explicit mandatory == true gives Mandatory; a false flag or a null status gives
        // Optional.
        val updateType =
            if (versionUpdateStatus?.mandatory == true) AppUpdateViewModel.UpdateType.Mandatory else AppUpdateViewModel.UpdateType.Optional
        coordinatorEvents?.onUpdateAvailable(
            currentContext,
            updateType,
            versionUpdateStatus?.url ?: ""
        )
    }

    private fun onNewVersionOfAppAvailable(
        isNewVersionAvailable: Boolean,
        response: VersionUpdateStatus?
    ) {
        versionUpdateStatus = response
        // The view is notified only when it implements IAppUpdateEvents; otherwise the status is
        // still stored silently.
        if (viewEvents != null && viewEvents is IAppUpdateEvents?) {
            viewEvents?.let {
                (it as IAppUpdateEvents).onAppUpdate(isNewVersionAvailable)
            }
        }
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {
        when (eventType) {
            EventType.EVENT_CHECK_VERSION_APP_UPDATE -> {
                val response: VersionUpdateStatus =
                    ArgumentCaster.cast(arguments, VersionUpdateStatus::class.java, mLogger)
                // A response with an empty version string counts as no update, but it is still
                // stored.
                onNewVersionOfAppAvailable(response.version.isNotEmpty(), response)
            }
            else -> super.onEvent(eventType, arguments)
        }
    }

    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any?) {
        when (eventType) {
            // A failed check clears any stored status and reports that no update is available.
            EventType.EVENT_CHECK_VERSION_APP_UPDATE -> onNewVersionOfAppAvailable(false, null)
            else -> super.onEventFailure(eventType, errorType, arguments)
        }
    }

    interface IAppUpdateEvents : BaseViewModel.IBaseViewEvents {
        fun onAppUpdate(isUpdateAvailable: Boolean)
    }

}
