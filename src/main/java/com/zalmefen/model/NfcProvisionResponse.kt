/*
 * Immutable pair of nullable strings, so either part may be absent.
 */
package com.zalmefen.model

data class NfcProvisionResponse(
    val provisionData: String?,
    val radioTagData: String?
)
