/*
 * Receives the user's choice from the delete-node confirmation sheet.
 */
package com.zalmefen.apusnodeconfiguration.common.node

interface DeleteNodeHandler {
    fun onDeleteNodeConfirmed()
    fun onDeleteNodeCancelled()
}
