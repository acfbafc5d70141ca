/*
 * Wraps a machine fetch view model and builds a MachineConfigurationViewModel from the same
 * coordinator, dispatcher, logger, machine id and job status. When the machine image is changed,
 * it records an analytics event and builds a photo gallery description from the loaded machine
 * configuration. It then passes that description to the coordinator so another screen can show it.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import android.content.Context

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.headeronlymachine.FetchMachineViewModel
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MachineConfigurationComponentType
import com.zalmefen.model.MediaItem
import com.zalmefen.stores.model.dto.PhotoGalleryDTO

import java.util.ArrayList

class MachineConfigurationContainerViewModel @JvmOverloads constructor(
  coordinatorEvents: MachineConfigurationCoordinatorEvents,
  dispatcher: Dispatcher,
  loggerActions: LoggerActions,
  analytics: Analytics,
  machineId: String,
  statusInJob: FieldJobItemStatus?,
  newConfiguration: Boolean,
  componentsWithEps: List<MachineConfigurationComponentType>? = null
) :  FetchMachineViewModel(coordinatorEvents, dispatcher, loggerActions, machineId, statusInJob) {
  /**
   * The analytics instance held by this child view model is the one used later for the photo-click
   * event.
   */
  val machineConfigurationViewModel =
    MachineConfigurationViewModel(
      coordinatorEvents,
      dispatcher,
      loggerActions,
      analytics,
      machineId,
      newConfiguration,
      componentsWithEps,
      statusInJob)
  /**
   * The safe cast returns null if the base class holds a coordinator of another type, and
   * onChangeImage then skips the navigation call.
   */
  override fun getCoordinatorEvents(): MachineConfigurationCoordinatorEvents? = super.getCoordinatorEvents() as? MachineConfigurationCoordinatorEvents
  override fun onChangeImage(context: Context) {
    // The event is tracked before the gallery is built, so it is still recorded when the
    // coordinator turns out to be null.
    trackMachinePhotoEvent()
    val photoGalleryDTO = toMachinePhotoGalleryDTO(context)
    getCoordinatorEvents()?.onPhotoItemTriggered(context, photoGalleryDTO)
  }
  private fun toMachinePhotoGalleryDTO(context: Context?): PhotoGalleryDTO = PhotoGalleryDTO().apply {
    photosTag = MediaItem.MediaItemTag.MACHINE
    photosContext = PhotosViewModel.PhotoContext.MACHINE
    addPhotoButtonVisible = true
    photoClickType = IPhotosClickEvents.PhotoClickType.MACHINE
    // An empty list is used while the machine configuration has not loaded yet.
    mediaItemList = machineConfiguration?.machineOverviewMediaItems() ?: ArrayList()
    // The literal fallback title prefix is used only when no context is supplied.
    titlePrefix = context?.getString(R.string.machine) ?: "machine"
    title = machineName
    subtitle = getMachineLocation()
    // Ties the gallery element to this machine's id.
    setPhotosElementDTO(PhotoGalleryDTO.PhotosElementDTO(machineId))
  }

  private fun trackMachinePhotoEvent() {
    machineConfigurationViewModel.analytics.apply {
      trackEvent("MACHINE_DEPLOYMENT_CONFIGURATION_PHOTO_CLICK",
        hashMapOf("MACHINE_ID" to machineId))
    }
  }
}
