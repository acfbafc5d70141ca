/*
 * Gson reads "done" and "not done", with a space, into two statuses.
 */
package com.zalmefen.model.enums

import com.google.gson.annotations.SerializedName

enum class TaskStatus {
    @SerializedName("done")
    DONE,

    @SerializedName("not done")
    NOT_DONE
}
