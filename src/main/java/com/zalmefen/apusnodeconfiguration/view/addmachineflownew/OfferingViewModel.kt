/*
 * Holds the offering-type choice for the add-machine flow: every enum value is an option,
 * CriticalRotating is preselected, and each change also sets isDataChanged.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.model.OfferingType

class OfferingViewModel(dispatcher: Dispatcher) : BaseAddMachineViewModel(dispatcher) {
    val continuousMonitoringOptions = OfferingType.values()
    var continuousMonitoring: OfferingType? = OfferingType.CriticalRotating
        private set


    fun onOfferingTypeChange(continuousMonitoring: OfferingType?){
        isDataChanged = true
        this.continuousMonitoring = continuousMonitoring
    }

}
