/*
 * Receives the user's choice from the replace-node confirmation sheet.
 */
package com.zalmefen.apusnodeconfiguration.common.node

interface ReplaceNodeHandler {
    fun onReplaceNodeConfirmed()
    fun onReplaceNodeCancelled()
}
