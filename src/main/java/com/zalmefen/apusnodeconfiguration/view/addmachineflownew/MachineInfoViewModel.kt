/*
 * Holds the machine name and type entered in one step of an add-machine flow and reports whether
 * both are filled in. On creation it registers for the component template event and dispatches the
 * matching action. The event handler then keeps only machine templates and publishes their types
 * through a state flow. Each edit stores the value, invokes the shared change callback and marks
 * the data as changed.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.model.ComponentTemplateModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel responsible for the machine info step of add machine flow. It is responsible for
 * presenting, collecting and validating machine info data.
 */
class MachineInfoViewModel(
    dispatcher: Dispatcher
) : BaseAddMachineViewModel(
    dispatcher
) {

    var machineName: String? = null
        private set
    var machineType: String? = null
        private set
    /**
     * Unlike name and type, this field can be set from outside and plays no part in validation.
     */
    var assetId: String? = null

    private val _machineTypes = MutableStateFlow<List<String>>(emptyList())
    val machineTypes: StateFlow<List<String>> = _machineTypes

    init {
        registerForegroundEvents(ArrayList<EventType>().apply {
            add(EventType.EVENT_GET_COMPONENT_TEMPLATE)
        })
        dispatcher.dispatchAction(ActionType.ACTION_GET_COMPONENT_TEMPLATE)
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {
        when (eventType) {
            EventType.EVENT_GET_COMPONENT_TEMPLATE -> {
                // A payload that is not a list yields an empty type list rather than an error;
                // templates [A machine, B not machine] publish only A's type.
                val machineTypes = (arguments as? List<ComponentTemplateModel>)?.filter {
                    it.isMachine
                }?.map {
                    it.type
                } ?: emptyList()
                _machineTypes.value = machineTypes
            }
            else -> {}
        }
    }

    fun onMachineNameChange(machineName: String) {
        this.machineName = machineName
        // The callback runs before isDataChanged is set, so a listener reading that flag during
        // the call still sees its old value.
        onDataChange?.invoke()
        isDataChanged = true
    }

    fun onMachineTypeChange(machineType: String) {
        this.machineType = machineType
        onDataChange?.invoke()
        isDataChanged = true
    }

    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any) {
        super.onEventFailure(eventType, errorType, arguments)
    }

    override fun isValid(): Boolean {
        // Blank strings count as missing, so a name of only spaces keeps the step invalid.
        return !machineType.isNullOrBlank() && !machineName.isNullOrBlank()
    }
}
