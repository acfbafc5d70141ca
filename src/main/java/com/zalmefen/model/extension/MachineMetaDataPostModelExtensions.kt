/*
 * Counts how many fields in each of three groups of a machine metadata post are filled in; each
 * getter returns a count from zero up to its group size of seven, three or two.
 */
package com.zalmefen.model.extension

import com.zalmefen.model.MachineMetaDataPostModel

val MachineMetaDataPostModel.completedMachineFields: Int
    get() {
        var completed = 0

        if (this.motor != null) {
            completed++
        }
        if (this.gearboxConfiguration != null) {
            completed++
        }
        // An empty drivenType counts as unfilled, while the other fields in this group only need
        // to be non-null.
        if (this.drivenType?.takeIf { it.isNotEmpty() } != null) {
            completed++
        }
        if (this.drivenDesign != null) {
            completed++
        }
        if (this.drivenConfiguration != null) {
            completed++
        }
        if (this.orientation != null) {
            completed++
        }
        if (this.foundation != null) {
            completed++
        }

        return completed
    }

val MachineMetaDataPostModel.completedNameplateFields: Int
    get() {
        var completed = 0

        // Zero horsepower or RPM counts as unfilled, while any non-null motorHZ counts, so 0 HP,
        // 1800 RPM and 60 Hz give 2.
        if (this.motorHP?.takeIf { it != 0 } != null) {
            completed++
        }
        if (this.motorRPM?.takeIf { it != 0 } != null) {
            completed++
        }
        if (this.motorHZ != null) {
            completed++
        }

        return completed
    }

val MachineMetaDataPostModel.completedAdditionalFields: Int
    get() {
        var completed = 0

        if (this.variableFrequency != null) {
            completed++
        }
        if (this.motorServo != null) {
            completed++
        }

        return completed
    }
