/*
 * Wraps NetworkActions.checkAppVersion as a suspend function value, so callers can pass the
 * version check around and await its update status, which may be null.
 */
package com.zalmefen.stores

import com.zalmefen.model.VersionCheckRequest
import com.zalmefen.model.VersionUpdateStatus
import com.zalmefen.network.NetworkActions

internal class RoutesFactoryCheckAppVersionCall(
    private val receiver: NetworkActions,
): suspend (VersionCheckRequest) -> VersionUpdateStatus?  {
    override suspend operator fun invoke(p1: VersionCheckRequest) = receiver.checkAppVersion(p1)
}
