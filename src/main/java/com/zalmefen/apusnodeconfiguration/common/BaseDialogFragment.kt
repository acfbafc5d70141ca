/*
 * Binds a dialog to a view model looked up by a name from its arguments, and turns failure
 * callbacks into error toasts. A subclass calls initViewModel with itself. On success the model
 * gets this fragment as its view-event sink and is told it has loaded; otherwise
 * handleEmptyViewModel logs and closes the dialog.
 */
package com.zalmefen.apusnodeconfiguration.common

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.libs.ViewModelMap
import com.zalmefen.logging.LoggerManager

open class BaseDialogFragment : DialogFragment(), BaseViewModel.IBaseViewEvents {
    var viewModel: BaseViewModel? = null
    private val viewModelKey = VIEW_MODEL_KEY

    override fun getCurrentContext(): Context? = context
    override fun onLoadingState(isLoading: Boolean) {}
    override fun onFailure(errorKey: EventError?) = onFailure(errorKey, "")
    /**
     * The error's enum name is resolved as a string resource. getIdentifier gives 0 when none
     * exists, which includes a null error, so the generic message is used.
     */
    override fun onFailure(errorKey: EventError?, msgParam: String?) {
        if (currentContext != null)
            resources.getIdentifier(errorKey?.name ?: "", "string", currentContext!!.packageName)
                .let {
                    ToastHelper.error(
                        currentContext!!,
                        if(it > 0) getString(it, msgParam) else getString(R.string.something_went_wrong_error_msg)
                    )
                }
    }

    protected fun initViewModel(fragment: BaseDialogFragment): Boolean {
        // Missing arguments or a missing key pass an empty name, and a result that is not a
        // BaseViewModel counts as not found.
        val model = ViewModelMap.getViewModel(
            if (arguments != null && requireArguments().containsKey(viewModelKey))
                requireArguments().getString(viewModelKey)
            else ""
        ) as? BaseViewModel
        model?.let {
            viewModel = it
            it.setViewEvents(fragment)
            it.onViewModelLoaded()
            return true
        }
        return false
    }

    protected fun handleEmptyViewModel() {
        LoggerManager.logger.log(String.format("Fragment [%s] onResume: can't find view model", toString()))
        dismiss()
    }
}
