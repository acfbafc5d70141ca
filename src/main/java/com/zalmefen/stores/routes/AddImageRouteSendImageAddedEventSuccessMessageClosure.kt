/*
 * Builds the success log text for an added image from its type name and node location id.
 */
package com.zalmefen.stores.routes

internal object AddImageRouteSendImageAddedEventSuccessMessageClosure : (AddImageRoute.AddImageStatus) -> CharSequence {
    override fun invoke(it: AddImageRoute.AddImageStatus): CharSequence = "${it.imageDto.type.name} [id=${it.imageDto.nodeLocationId}], " +
            "Image was added to DB"
}
