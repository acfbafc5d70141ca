/*
 * Holds point metadata as plain data rather than a BaseRoom, storing the marker array as a list
 * and nesting another instance for defaults.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.model.PointMetadataModel

data class PointMetadataRoom(
    var imageUrl: String? = null,
    var desc: String? = null,
    var plane: Int = 0,
    var marker: List<Double>? = null,
    var defaults: PointMetadataRoom? = null
) {

    /**
     * The nested PointMetadataRoom(it) call recurses, so every level of defaults is converted;
     * marker becomes a new list through toList, and a null marker stays null.
     */
    constructor(points: PointMetadataModel) : this(
        points.imageUrl,
        points.desc,
        points.plane,
        points.marker?.toList(),
        points.defaults?.let { PointMetadataRoom(it) }
    )

    // Only one level of defaults is carried over; the nested model gets no defaults of its own.
    fun toModel() =
        PointMetadataModel(
            imageUrl,
            desc,
            plane,
            marker?.toTypedArray(),
            defaults?.let {
                PointMetadataModel(
                    it.imageUrl,
                    it.desc,
                    it.plane,
                    it.marker?.toTypedArray(),
                    null
                )
            }
        )
}
