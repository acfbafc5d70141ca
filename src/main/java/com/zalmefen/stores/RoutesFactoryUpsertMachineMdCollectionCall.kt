/*
 * Wraps IDbActions.upsertMachineMdCollection as a function value that writes machine metadata and
 * returns the Boolean that call reports.
 */
package com.zalmefen.stores

import com.zalmefen.db.IDbActions
import com.zalmefen.model.MachineMetaDataPostModel

internal class RoutesFactoryUpsertMachineMdCollectionCall(
    private val receiver: IDbActions,
): (MachineMetaDataPostModel) -> Boolean  {
    override operator fun invoke(p1: MachineMetaDataPostModel) =
        receiver.upsertMachineMdCollection(p1)
}
