/*
 * Immutable value holding a network id, a join key and a radio tag.
 */
package com.zalmefen.model

data class NfcProvisionRequest(
    val networkId: String,
    val joinKey: String,
    val radioTag: String
)
