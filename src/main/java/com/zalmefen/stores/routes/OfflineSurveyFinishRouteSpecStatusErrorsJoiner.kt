/*
 * Joins a spec status's errors with ", ", giving an empty string when errors is null.
 */
package com.zalmefen.stores.routes

import com.zalmefen.model.MachineSpecStatus

internal object OfflineSurveyFinishRouteSpecStatusErrorsJoiner : (MachineSpecStatus) -> CharSequence {
    override fun invoke(status: MachineSpecStatus): CharSequence =
        status.errors?.joinToString(separator = ", ") ?: ""
}
