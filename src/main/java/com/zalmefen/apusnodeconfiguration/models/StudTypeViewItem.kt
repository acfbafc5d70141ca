/*
 * Turns the stud types allowed for an endpoint and validation method into radio models, each with
 * an image, a title and a mark on the recommended type. It also finds a type's position by title.
 * Both public methods read the same nested mapping, so indexes line up with the built list.
 */
package com.zalmefen.apusnodeconfiguration.models

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.models.ImageRadioModel
import com.zalmefen.model.PartCatalog
import com.zalmefen.model.Validation
import com.zalmefen.model.enums.StudType

class StudTypeViewItem(
    private val recommendedStudType: StudType?,
    private val studTypeMapping: Map<PartCatalog.Endpoint, Map<Validation.Method, List<StudType>>>,
) {

    /**
     * The when has no else, so the compiler requires an image for every StudType constant.
     */
    val StudType.image: Int
        get() =
            when (this) {
                StudType.FLAT -> R.drawable.halo_flat
                StudType.M6_THREADED -> R.drawable.canary_threaded_m6
                StudType.M8_THREADED -> R.drawable.halo_threaded_m8
                StudType.M8_THREADED_CANARY -> R.drawable.canary_threaded_m8
                StudType.FLAT_SHORT -> R.drawable.canary_flat_short
                StudType.FLAT_LONG -> R.drawable.canary_flat_long
                StudType.FIN_THIN -> R.drawable.halo_fin_thin
                StudType.FIN_THIN_CANARY -> R.drawable.canary_fin_thin
                StudType.FIN_THICK -> R.drawable.canary_fin_thick
                StudType.FIN_THICK_SHORT -> R.drawable.halo_fin_thick_short
                StudType.FIN_THICK_LONG -> R.drawable.halo_fin_thick_long
            }

    /**
     * Some types share a title, such as M8_THREADED and M8_THREADED_CANARY, which both read
     * "Threaded\nM8", so a title cannot tell them apart.
     */
    val StudType.title: String
        get() =
            when (this) {
                StudType.FLAT -> "Flat"
                StudType.M6_THREADED -> "Threaded\nM6"
                StudType.M8_THREADED, StudType.M8_THREADED_CANARY -> "Threaded\nM8"
                StudType.FLAT_SHORT -> "Flat short"
                StudType.FLAT_LONG -> "Flat long"
                StudType.FIN_THIN, StudType.FIN_THIN_CANARY -> "Fin thin"
                StudType.FIN_THICK -> "Fin thick"
                StudType.FIN_THICK_SHORT -> "Fin thick\nshort"
                StudType.FIN_THICK_LONG -> "Fin thick\nlong"
            }

    /**
     * An endpoint or method missing from the mapping gives an empty list, not null.
     */
    fun getStudTypeList(
        endPointType: PartCatalog.Endpoint,
        method: Validation.Method,
    ) = (studTypeMapping[endPointType]?.get(method) ?: listOf())
        .map {
            ImageRadioModel(
                it.title,
                it.image,
                recommendationMark(it),
            )
        }

    private fun recommendationMark(studType: StudType): Int? {
        return if (studType == recommendedStudType) R.drawable.ic_recommended else null
    }

    /**
     * Returns the first entry whose title equals the string. It returns -1 when the string is
     * null, a key is missing or no title matches. For example, with a list of FLAT and FIN_THIN,
     * "Fin thin" gives 1.
     */
    fun getStudTypeIndex(
        studType: String?,
        endPointType: PartCatalog.Endpoint,
        method: Validation.Method,
    ) = if (studType != null) {
        studTypeMapping[endPointType]?.get(method)?.let {
            it.indexOfFirst { it.title == studType }
        } ?: -1
    } else {
        -1
    }
}
