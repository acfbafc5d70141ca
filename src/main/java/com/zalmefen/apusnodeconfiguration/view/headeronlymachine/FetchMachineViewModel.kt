/*
 * Loads one machine's configuration, starting the fetch with an action dispatched at construction,
 * and exposes the configuration's image, name and location plus the job status as header values.
 * Replies arrive through onEvent. Fetched metadata or configuration is stored, the view is told
 * the machine type, and every header binding is refreshed. Image add and delete events edit the
 * stored configuration's media list in place. A failed fetch leaves the screen, while a failed
 * image event is passed to the view. The loading flag is set once the fetch is dispatched and is
 * cleared by the first success or failure of any registered event.
 */
package com.zalmefen.apusnodeconfiguration.view.headeronlymachine

import android.content.Context
import androidx.databinding.Bindable
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType.ACTION_FETCH_MACHINE_CONFIGURATION
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.events.EventType.EVENT_IMAGE_DELETED
import com.zalmefen.dispatcher.events.EventType.EVENT_MACHINE_CONFIGURATION_FETCHED
import com.zalmefen.dispatcher.events.EventType.EVENT_MACHINE_DATA_FETCHED
import com.zalmefen.dispatcher.events.EventType.EVENT_SINGLE_IMAGE_ADDED
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.model.MediaItem

/**
 * statusInJob is never changed here; it is only shown as text and handed to the view with each
 * fetched machine.
 */
open class FetchMachineViewModel(coordinatorEvents: BaseViewModel.IBaseCoordinatorEvents,
                                 val dispatcher: Dispatcher,
                                 val loggerActions: LoggerActions,
                                 val machineId: String,
                                 private val statusInJob: FieldJobItemStatus?) : BaseViewModel(dispatcher, loggerActions), HeaderHandler {
    
    /**
     * Stays null until the configuration event arrives, so until then the header getters fall back
     * to null or an empty name.
     */
    var machineConfiguration: MachineConfigurationModel? = null
    @Deprecated("When super-model will be merged, we should always use MC as source of truth!")
    var machineMetaData: MachineMetadataModel? = null
    
    /**
     * Implemented by the view; it receives the machine type from whichever of the two fetch events
     * arrives.
     */
    interface FetchMachineViewEvents : BaseViewModel.IBaseViewEvents {
        fun onMachineFetched(machineType: String, statusInJob: FieldJobItemStatus?)
    }
    
    init {
        setCoordinatorEvents(coordinatorEvents)
        // These four events are the only ones onEvent and onEventFailure act on; all others go to
        // the empty else branches.
        registerLifetimeEvents(listOf(EVENT_MACHINE_DATA_FETCHED,
                              EVENT_MACHINE_CONFIGURATION_FETCHED,
                              EVENT_SINGLE_IMAGE_ADDED,
                              EVENT_IMAGE_DELETED))
        
        // The machineId is the action's argument, so the configuration event that comes back
        // belongs to this machine.
        mDispatcher.dispatchAction(ACTION_FETCH_MACHINE_CONFIGURATION, machineId)
        isLoadingData = true
    }
    
    /**
     * The as? cast gives null when the attached view does not implement FetchMachineViewEvents,
     * and every caller uses ?. so such a view is sent nothing.
     */
    override fun getViewEvents(): FetchMachineViewEvents? {
        return super.getViewEvents() as? FetchMachineViewEvents
    }
    
    @get:Bindable
    val machineImageUrl: String?
        get() = machineConfiguration?.media?.getMainImage()
    
    @get:Bindable
    val statusDescription: String?
        get() = statusInJob?.toString()
    
    /**
     * Gives an empty string instead of null, so the bound name is blank before the configuration
     * loads.
     */
    @get:Bindable
    val machineName: String
        get() = machineConfiguration?.name ?: ""
    
    fun getMachineLocation(): String? {
        return machineConfiguration?.formattedLocation()
    }
    
    /**
     * The stored metadata is not read by any header getter here; the refresh re-reads values taken
     * from machineConfiguration and statusInJob.
     */
    private fun handleMachineMetadataFetched(fetchedMachineMetadataModel: MachineMetadataModel) {
        machineMetaData = fetchedMachineMetadataModel
        getViewEvents()?.onMachineFetched(fetchedMachineMetadataModel.type, statusInJob)
        updateHeaderBinding()
    }
    
    private fun handleMachineConfigurationFetched(fetchedMachineConfigurationModel: MachineConfigurationModel) {
        machineConfiguration = fetchedMachineConfigurationModel
        getViewEvents()?.onMachineFetched(fetchedMachineConfigurationModel.type, statusInJob)
        updateHeaderBinding()
    }
    
    private fun handleImageAdded(mediaItem: MediaItem) {
        // If no configuration has arrived yet, the image is dropped but the header is still
        // refreshed.
        machineConfiguration?.let { machineConfiguration ->
            
            if (machineConfiguration.media.mediaItems == null) {
                machineConfiguration.media.mediaItems = ArrayList()
            }
            machineConfiguration.media.mediaItems?.add(mediaItem)
        }
        
        updateHeaderBinding()
    }
    
    private fun handleImageDeleted(mediaItem: MediaItem) {
        // Removal matches through MediaItem equality; nothing happens when the item or the
        // configuration is absent.
        machineConfiguration?.media?.mediaItems?.remove(mediaItem)
        updateHeaderBinding()
    }
    
    // Data binding ids of the header's bindable properties
    private fun updateHeaderBinding() {
        this.notifyPropertyChanged(146)
        this.notifyPropertyChanged(153)
        this.notifyPropertyChanged(152)
        this.notifyPropertyChanged(151)
        this.notifyPropertyChanged(242)
        this.notifyPropertyChanged(93)
    }
    
    override fun onEvent(eventType: EventType?, arguments: Any?) {
        // Cleared for every incoming event, before the event type is checked.
        isLoadingData = false
        
        when (eventType) {
            EVENT_MACHINE_DATA_FETCHED -> {
                // A null argument skips the handler, so the view is not notified and the header
                // keeps its old values.
                arguments?.let { handleMachineMetadataFetched(it as MachineMetadataModel) }
            }
            EVENT_MACHINE_CONFIGURATION_FETCHED -> {
                arguments?.let { handleMachineConfigurationFetched(it as MachineConfigurationModel) }
            }
            EVENT_SINGLE_IMAGE_ADDED -> {
                handleImageAdded(ArgumentCaster.cast(arguments, MediaItem::class.java, mLogger)!!)
            }
            EVENT_IMAGE_DELETED -> {
                handleImageDeleted(ArgumentCaster.cast(arguments, MediaItem::class.java, mLogger)!!)
            }
            else -> {}
        }
    }
    
    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any?) {
        isLoadingData = false
        // The base class handles the failure first; the view model then reacts to the event type.
        super.onEventFailure(eventType, errorType, arguments)
        
        when (eventType) {
            EVENT_MACHINE_DATA_FETCHED -> {
                // Without machine data the screen cannot be shown, so it navigates back using the
                // current context.
                backClicked(currentContext)
            }
            EVENT_MACHINE_CONFIGURATION_FETCHED -> {
                backClicked(currentContext)
            }
            EVENT_SINGLE_IMAGE_ADDED, EVENT_IMAGE_DELETED -> {
                // Image failures keep the screen open and report only the error type to the view.
                getViewEvents()?.onFailure(errorType)
            }
            else -> {}
        }
    }
    
    override fun onChangeImage(context: Context) {
    
    }
    
    override fun onProgressSelected(context: Context) {
    
    }
}
