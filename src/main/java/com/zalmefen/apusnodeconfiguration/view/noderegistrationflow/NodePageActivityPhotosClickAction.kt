package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

// Selects the first photo of the node.
internal class NodePageActivityPhotosClickAction(private val activity: NodePageActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onPhotoSelected(0)
    }

}
