/*
 * Selection states of a component; setup data never goes back to UNSELECTED after leaving it.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

enum class ComponentSelectionStatus {
    REMOVED,
    UNSELECTED,
    SELECTED,
}
