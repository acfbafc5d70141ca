/*
 * Pass, fail or not-available result, serialized by Gson as "OK", "NOT_OK" or "N/A".
 */
package com.zalmefen.model;

import com.google.gson.annotations.SerializedName;

public enum Status {
    @SerializedName("OK")
    STATUS_PASS,
    @SerializedName("NOT_OK")
    STATUS_FAIL,
    @SerializedName("N/A")
    STATUS_NON_AVAILABLE
}
