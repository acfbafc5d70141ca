/*
 * Maps endpoint hardware part numbers to display labels and tells which part numbers count as
 * hazard certified. Each Endpoint constant stores its part number, which also serves as its Gson
 * name, and isEPHazardCertified compares an input against two of them.
 */
package com.zalmefen.model;

import com.google.gson.annotations.SerializedName;

public class PartCatalog {

    /**
     * Upper-cases the input before comparing, so "ac00009-hz" matches AC00009_HZ and returns true;
     * null or empty input returns false, and only the AC00009_HZ and AA00013 part numbers qualify.
     */
    public static boolean isEPHazardCertified(String partnumber) {
        return partnumber != null && !partnumber.isEmpty() &&
                (partnumber.toUpperCase().equals(Endpoint.AC00009_HZ.getPartNumber()) ||
                        partnumber.toUpperCase().equals(Endpoint.AA00013.getPartNumber()));
    }

    public enum Endpoint {
        @SerializedName("AC00009")
        AC00009("AC00009"),

        @SerializedName("AC00009-LA")
        AC00009_LA("AC00009-LA"),

        @SerializedName("AC00009-GF")
        AC00009_GF("AC00009-GF"),

        @SerializedName("AC00009-E2")
        AC00009_E2("AC00009-E2"),

        @SerializedName("AC00009-HZ")
        AC00009_HZ("AC00009-HZ"),

        @SerializedName("AC00009-EX")
        AC00009_EX("AC00009-EX"),

        /**
         * The constant names starting AC00004 carry part numbers starting AA00004, so match on
         * getPartNumber rather than name().
         */
        @SerializedName("AA00004")
        AC00004("AA00004"),

        @SerializedName("AA00004-PROTO3")
        AC00004_PROTO3("AA00004-PROTO3"),

        @SerializedName("AA00004-PROTO4")
        AC00004_PROTO4("AA00004-PROTO4"),

        @SerializedName("AA00004-NHZ")
        AA00004_NHZ("AA00004-NHZ"),
        @SerializedName("AA00013")
        AA00013("AA00013");


        final String partNumber;

        Endpoint(String partNumber) {
            this.partNumber = partNumber;
        }

        /**
         * Some constants get a fixed label and the rest return their own part number; every
         * current constant has a case, so the empty-string default is reached only by a constant
         * added without one.
         */
        public String getDisplayName() {
            switch (this) {
                case AC00004:
                    return "Canary Rev D";

                case AC00009:
                    return "EP1";

                case AC00009_LA:
                    return AC00009_LA.partNumber;

                case AC00009_E2:
                    return "EP2";

                case AC00009_GF:
                    return AC00009_GF.partNumber;

                case AA00004_NHZ:
                    return "Canary NHZ";
                case AA00013:
                    return "Rpro";
                case AC00004_PROTO3:
                    return AC00004_PROTO3.partNumber;
                case AC00004_PROTO4:
                    return AC00004_PROTO4.partNumber;
                case AC00009_HZ:
                    return AC00009_HZ.partNumber;
                case AC00009_EX:
                    return "EPEX";
                default:
                    return "";
            }
        }

        public String getPartNumber() {
            return partNumber;
        }
    }


}
