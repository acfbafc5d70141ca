/*
 * Base activity for the job node flow that answers node action events by toggling the progress
 * dialog and showing toasts. It casts the inherited view model to JobNodeViewModel, so the cast
 * throws if a subclass supplies another type.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.model.dto.NodeFlow

open class BaseJobNodeActivity : BaseActivity(), JobNodeViewEvents {

    override fun getViewModel() = super.getViewModel() as JobNodeViewModel

    fun isAddNode() = getViewModel().nodeFlow == NodeFlow.ADD

    /**
     * The message comes from the view model's nodeFlow, not from the nodeFlow parameter.
     */
    override fun onActionSucceeded(nodeFlow: NodeFlow) {
        toggleProgressDialog(false)
        ToastHelper.success(this, if (isAddNode()) R.string.node_mounting_succeeded else R.string.node_edit_succeeded)
    }

    override fun onNodeActionFailed() {
        toggleProgressDialog(false)
    }

    override fun onNodeActionStart() {
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done)
    }

    override fun onNodeUnderDifferentHierarchy() {
        ToastHelper.error(getCurrentContext(), R.string.job_node_different_hierarchy)
    }
}
