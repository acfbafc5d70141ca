/*
 * Lists the kinds of field job; Gson's SerializedName maps each constant to its wire string, and
 * fromString performs the same mapping by hand.
 */
package com.zalmefen.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public enum FieldJobType {
    @SerializedName(FieldJobType.installation)
    JOB_TYPE_INSTALLATION ,

    @SerializedName(FieldJobType.remediation)
    JOB_TYPE_REMEDIATION ,

    @SerializedName(FieldJobType.siteSurvey)
    JOB_TYPE_SITE_SURVEY;


    /**
     * These must stay compile-time constants because both the annotations and the switch cases
     * refer to them.
     */
    private final static String installation = "installation";
    private final static String remediation = "remediation";
    private final static String siteSurvey = "site_survey";

    @Nullable
    static public FieldJobType fromString(String status) {
        switch (status) {
            case installation:
                return JOB_TYPE_INSTALLATION;
            case remediation:
                return JOB_TYPE_REMEDIATION;
            case siteSurvey:
                return JOB_TYPE_SITE_SURVEY;
            default:
                return null;
        }
    }
}
