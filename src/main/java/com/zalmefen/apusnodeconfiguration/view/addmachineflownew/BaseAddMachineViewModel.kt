/*
 * Shared base for the wizard steps, where isValid defaults to true and AddMachineViewModel sets
 * onDataChange to re-check its next action.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerManager

open class BaseAddMachineViewModel(dispatcher: Dispatcher): BaseViewModel(dispatcher, LoggerManager.logger) {

    var isDataChanged: Boolean = false
    var onDataChange: (() -> Unit)? = null

    open fun isValid(): Boolean {
        return true
    }
}
