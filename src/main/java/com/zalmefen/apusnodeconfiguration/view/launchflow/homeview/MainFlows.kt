/*
 * Defines two flows and maps order indices 0 and 1 to them; each flow also maps to a pair of its
 * index and a label string resource. Unknown indices and a null flow map to null.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import android.util.Pair
import com.zalmefen.apusnodeconfiguration.R
import kotlin.jvm.JvmStatic

enum class MainFlows {
    FIELD_JOBS,
    INSTALLED;

    companion object {
        @JvmField
        val totalFlows = MainFlows.values().size

        @JvmStatic
        fun getFlowForOrderIndex(orderIndex: Int): MainFlows? = when (orderIndex) {
            0 -> FIELD_JOBS
            1 -> INSTALLED
            else -> null
        }

        @JvmStatic
        fun getFlowInfo(flow: MainFlows?): Pair<Int, Int>? = when (flow) {
            // The pair's first value matches the index that getFlowForOrderIndex accepts, so the
            // two mappings round-trip.
            FIELD_JOBS -> Pair(0, R.string.job)
            INSTALLED -> Pair(1, R.string.halo_installation)
            else -> null
        }
    }
}
