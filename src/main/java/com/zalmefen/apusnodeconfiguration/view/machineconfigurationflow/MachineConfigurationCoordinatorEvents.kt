/*
 * Defines the callbacks that machine configuration view models use to request saving and to open
 * the photo gallery or machine info screens. It extends the base coordinator events interface.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import android.content.Context

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.stores.model.dto.PhotoGalleryDTO

interface MachineConfigurationCoordinatorEvents : BaseViewModel.IBaseCoordinatorEvents {
    fun onMachineConfigurationSave(context: Context, newConfiguration: Boolean)

    fun onPhotoItemTriggered(context: Context?, photoGalleryDTO: PhotoGalleryDTO)
    fun onMachineInfoTriggered(context: Context, machineId: String, statusInJob: FieldJobItemStatus?, hideMachineMapping: Boolean)
}
