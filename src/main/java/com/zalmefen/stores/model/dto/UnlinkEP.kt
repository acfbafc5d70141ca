/*
 * Immutable value carrying an EP serial, a bearing number and a component ID.
 */
package com.zalmefen.stores.model.dto

data class UnlinkEP(
    val epSerial: String,
    val bearingNumber: Int,
    val componentId: String,
)
