/*
 * Declares the navigation callbacks that node screens send to their coordinator, adding building
 * selection, finishing a node action, opening a photo and switching to edit mode on top of the
 * registered-nodes and base coordinator events.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel
import com.zalmefen.stores.model.dto.PhotoGalleryDTO

interface JobNodeCoordinatorEvents :
    RegisteredNodesViewModel.IRegisteredNodesNavigateEvents,
    BaseViewModel.IBaseCoordinatorEvents {

    fun onSelectBuildingClicked(context: Context, containedIn: String, handler: IBuildingSelectedHandler)
    fun onNodeActionFinished(context: Context)
    fun onPhotoItemClick(context: Context, photoGalleryDTO: PhotoGalleryDTO)
    fun onNodeEdit(context: Context?)
}
