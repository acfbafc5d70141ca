/*
 * Backs a session-expired dialog that lets the user sign in again as the fixed userEmail, or pick
 * SSO, password reset or sign-out instead. signIn raises isAuthenticating and dispatches a sign-in
 * action. The registered EVENT_SIGNED_IN event then arrives through onEvent or onEventFailure,
 * which lower the flag and emit Success or Error on authenticationState. Navigation choices go
 * straight to the coordinator events, which are set in init.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionExpiredViewModel(
    context: Context,
    dispatcher: Dispatcher,
    logger: LoggerActions,
    coordinatorEvents: ISessionExpiredCoordinatorEvents,
    val userEmail: String
) : BaseViewModel(dispatcher, logger), CoroutineScope {

    interface ISessionExpiredCoordinatorEvents : BaseViewModel.IBaseCoordinatorEvents {
        fun onRequestPassword(context: Context, email: String)
        fun onSignOut(context: Context)
        fun onLoginViaSSO(context: Context, isNavigateFromLogin: Boolean = false)
    }

    /**
     * The safe cast yields null if the stored events object does not implement this interface, so
     * every coordinator call below then does nothing.
     */
    override fun getCoordinatorEvents(): ISessionExpiredCoordinatorEvents? {
        return super.getCoordinatorEvents() as? ISessionExpiredCoordinatorEvents
    }

    /**
     * The getter builds a new Job on each access, so each launch runs on the IO dispatcher under
     * its own Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    private var analytics: Analytics? = null

    init {
        analytics = Analytics.getInstance(context)
        setCoordinatorEvents(coordinatorEvents)
        // Only EVENT_SIGNED_IN is registered, so onEvent and onEventFailure act on sign-in results
        // alone.
        this.registerForegroundEvents(object : ArrayList<EventType>() {
            init {
                add(EventType.EVENT_SIGNED_IN)
            }
        })
    }

    override fun onEventFailure(eventType: EventType?, errorType: EventError, arguments: Any?) {
        when (eventType) {
            EventType.EVENT_SIGNED_IN -> {
                analytics?.trackEvent("SESSION_EXPIRED_DIALOG_LOGIN_FAILURE")
                launch {
                    mLogger.log("SessionExpiredViewModel: Failure EVENT_SIGNED_IN")
                    _isAuthenticating.value = false
                    _authenticationState.emit(AuthenticationState.Error(errorType))
                }
            }

            else -> super.onEventFailure(eventType, errorType, arguments)
        }
    }

    fun onLoginViaSSO(context: Context)
    {
        getCoordinatorEvents()?.onLoginViaSSO(context)
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {

        when(eventType)
        {
            EventType.EVENT_SIGNED_IN ->
            {
                analytics?.trackEvent("SESSION_EXPIRED_DIALOG_LOGIN_SUCCESS")
                launch {
                    mLogger.log("SessionExpiredViewModel: Success EVENT_SIGNED_IN")
                    _isAuthenticating.value = false
                    _authenticationState.emit(AuthenticationState.Success)
                }
            }

            else -> {}
        }
    }

    /**
     * Routes the same way as onLoginViaSSO, with isNavigateFromLogin left at its default of false.
     */
    fun signInFailedDueToSSOEnforced(context: Context)
    {
        getCoordinatorEvents()?.onLoginViaSSO(context)
    }

    fun forgetPassword(context: Context) {
        analytics?.trackEvent("SESSION_EXPIRED_DIALOG_FORGET_PASSWORD")
        getCoordinatorEvents()?.onRequestPassword(context, userEmail)
    }

    fun signOut(context: Context){
        analytics?.trackEvent("SESSION_EXPIRED_DIALOG_LOG_OUT")
        // Sign-out is dispatched before the worker query and before the coordinator is told.
        mDispatcher.dispatchAction(ActionType.ACTION_SIGNOUT, null)

        // Payload for the active-workers query: worker tag "imageUpload" with analytics included.
        // ConcurrentHashMap throws on null keys or values, so none may be added.
        val cache = ConcurrentHashMap<String, Any>().apply {
            put(
                "workerTag",
                listOf("imageUpload")
            )
            put("includeAnalytics", true)
        }
        mDispatcher.dispatchAction(
            ActionType.ACTION_GET_IS_ACTIVE_WORKERS,
            cache
        )

        getCoordinatorEvents()?.onSignOut(context)
    }

    private val _isAuthenticating = MutableStateFlow(false)
    val isAuthenticating: StateFlow<Boolean> = _isAuthenticating

    /**
     * Has no replay and no buffer: a result emitted while nothing is collecting is dropped, and
     * emit suspends until every current collector has taken it.
     */
    private val _authenticationState = MutableSharedFlow<AuthenticationState>()
    val authenticationState = _authenticationState.asSharedFlow()

    fun signIn(typedPassword: String) {
        _isAuthenticating.value = true
        // The payload order is email first, then password.
        mDispatcher.dispatchAction(
            ActionType.ACTION_SIGNIN,
            object : ArrayList<Any>() {
                init {
                    add(userEmail)
                    add(typedPassword)
                }
            }
        )
    }

    fun onLogInSucceeded() {
        // A successful login closes the dialog through the coordinator's back handling, using the
        // base class's current context.
        getCoordinatorEvents()?.onBackClicked(getCurrentContext())
    }
}
