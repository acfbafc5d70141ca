package com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow

import com.zalmefen.model.ComponentDeploymentModel

/**
 * This enum is used to express the status of this component
 */
enum class ComponentSelectionStatus{
    /**
     * Only valid for non-mandatory types; the setter ignores it otherwise.
     */
    REMOVED,
    UNSELECTED,
    SELECTED
}

/**
 * Callback that receives a component deployment model
 */
typealias UpdateComponentSetupData = (ComponentDeploymentModel) -> Unit
