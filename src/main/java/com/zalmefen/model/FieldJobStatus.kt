/*
 * Overall field job statuses, which Gson serializes as created, in_progress or completed, with a
 * mapping from a progress number.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class FieldJobStatus {
    @SerializedName(value = "created")
    JOB_STATUS_CREATED,
    @SerializedName(value = "in_progress")
    JOB_STATUS_IN_PROGRESS,
    @SerializedName(value = "completed")
    JOB_STATUS_COMPLETED;

    companion object {
        fun getStatuesByProgress(progress: Int): FieldJobStatus {
            // Exactly 100 means completed and 1 to 99 means in progress; 0, negatives and values
            // above 100, such as 150, all fall back to created.
            return when (progress) {
                100 -> JOB_STATUS_COMPLETED
                in 1..99 -> JOB_STATUS_IN_PROGRESS
                else -> JOB_STATUS_CREATED
            }
        }
    }
}
