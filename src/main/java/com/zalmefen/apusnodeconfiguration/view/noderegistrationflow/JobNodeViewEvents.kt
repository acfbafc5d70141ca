/*
 * Declares the callbacks a node view model sends to its screen about fetching, saving, validation,
 * deletion and photo changes. Each method has an empty default body, so a screen overrides only
 * the ones it reacts to.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.model.dto.NodeFlow
import java.util.ArrayList

interface JobNodeViewEvents : BaseViewModel.IBaseViewEvents {
    fun onNodeActionFailed() { }
    fun onNodeActionFailedValidation(errorFields: ArrayList<Int>) { }
    fun onActionSucceeded(nodeFlow: NodeFlow) { }
    fun onFetchingNode() { }
    fun onNodeFetched() { }
    fun onNodeUnderDifferentHierarchy() { }
    fun onNodeDeletedSuccessfully(nodeName: String) { }
    fun onNodeActionStart() { }
    fun onPhotoChanges(photosChanged: Boolean) { }
}
