/*
 * Two states of worker progress: still running, or finished.
 */
package com.zalmefen.stores.routes

enum class WorkersStatus {
    IN_PROGRESS,
    DONE
}
