/*
 * Immutable dialog request holding a visibility flag, a title and a text.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow

data class ShowDialog (
    val shouldShow: Boolean,
    val title: String,
    val text: String
)
