/*
 * Lifecycle statuses of a field job item, which Gson reads from snake_case codes and toString
 * shows as readable labels. A progress score is given only to survey stages beyond pending, and
 * compareStatus orders two statuses by that score alone.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class FieldJobItemStatus(val value: String) {

    @SerializedName(value = "pending_site_survey")
    STATUS_PENDING_SITE_SURVEY("Ready To Survey"),
    @SerializedName(value = "site_survey_in_progress")
    STATUS_SITE_SURVEY_IN_PROGRESS("Survey In Progress"),
    @SerializedName(value = "site_surveyed")
    STATUS_SURVEYED("Survey Completed"),
    @SerializedName(value = "uninstalled")
    STATUS_UNINSTALLED("Ready For Installation"),
    @SerializedName(value = "in_progress")
    STATUS_IN_PROGRESS("Installation In Progress"),
    @SerializedName(value = "installed")
    STATUS_INSTALLED("Installation Completed");

    /**
     * Returns 1, -1 or 0. Every installation status scores 0, so STATUS_INSTALLED compared with
     * STATUS_UNINSTALLED gives 0, while STATUS_SURVEYED against STATUS_INSTALLED gives 1.
     */
    fun compareStatus(otherStatus: FieldJobItemStatus): Int = when {
        getStatusPercent(this) > getStatusPercent(otherStatus) -> 1
        getStatusPercent(this) < getStatusPercent(otherStatus) -> -1
        else -> 0
    }

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Null and STATUS_PENDING_SITE_SURVEY also score 0, the same as the installation stages.
         */
        @JvmStatic
        fun getStatusPercent(status: FieldJobItemStatus?): Int {
            return when(status) {
                FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS -> 50
                FieldJobItemStatus.STATUS_SURVEYED -> 100
                else ->  0
            }
        }

        /**
         * True for the three survey stages; null or any installation stage gives false.
         */
        @JvmStatic
        fun isSurvey(status: FieldJobItemStatus?): Boolean {
            return status == FieldJobItemStatus.STATUS_PENDING_SITE_SURVEY ||
                    status == FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS ||
                    status == FieldJobItemStatus.STATUS_SURVEYED
        }
    }
}
