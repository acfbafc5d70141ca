/*
 * Outcomes of an activation: two success variants and five failure variants.
 */
package com.zalmefen.model

enum class NodeActivationResult {
    SUCCESS,
    SUCCESS_LOW_SIGNAL,
    FAILURE,
    FAILURE_COULD_NOT_CONNECT,
    FAILURE_NO_SIM_OR_SIM_QUALITY,
    FAILURE_SIM_NOT_ACTIVATED,
    FAILURE_MAX_RETRIES
}
