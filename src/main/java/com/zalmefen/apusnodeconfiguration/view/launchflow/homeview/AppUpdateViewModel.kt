package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerActions

/**
 * View model for "App update" dialog.
 * @param context Used for initializing [Analytics].
 * @property updateType Whether the update is mandatory or optional.
 */
class AppUpdateViewModel(context: Context,
                         dispatcher: Dispatcher,
                         logger: LoggerActions,
                         coordinatorEvents: MainViewModel.IMainViewModelCoordinatorEvents,
                         val updateType: UpdateType,
                         val updateLink: String) : BaseViewModel(dispatcher, logger) {

    /**
     * Picks the dialog wording and whether a postpone button is offered.
     */
    enum class UpdateType {
        Mandatory, // new version of the app is required, no option to postpone.
        Optional // new version is recommended, user can choose to postpone.
    }

    private val analytics = Analytics.getInstance(context)

    init {
        setCoordinatorEvents(coordinatorEvents)
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every start, so returning to the dialog counts as another appearance.
        analytics.trackEvent("APP_FORCE_UPDATE_DIALOG_APPEAR")
    }

    override fun onResume(context: Context?) {
        // Nothing
    }

    /**
     * Both choices are reported under the force update event names, even for an optional update.
     */
    fun onUpdateLater() {
        analytics.trackEvent("APP_FORCE_UPDATE_USER_CLICKED_UPDATE_LATER")
    }

    fun onUpdateNow() {
        analytics.trackEvent("APP_FORCE_UPDATE_USER_CLICKED_UPDATE")
    }
}
