/*
 * Interprets a node activation response: getResult turns a status code and response data into a
 * NodeActivationResult, and the signal helpers pick the reading and unit that match the connection
 * type. Wifi and cable connections use wifisignaldBm in dBm. Any other type, including an unknown
 * or null one, uses cellularsignalQuality in percent. isLowSignal feeds getResult's success
 * branch, splitting plain success from low-signal success.
 */
package com.zalmefen.apusnodeconfiguration.common.node

import com.zalmefen.model.NodeActivationResponseData
import com.zalmefen.model.NodeActivationResult

class NodeActivationResultHelper {
    fun getResult(
        statusCode: Int,
        nodeActivationResponseData: NodeActivationResponseData,
        nodeAtMaxRetries: Boolean
    ): NodeActivationResult {
        // Codes other than the three named ones, and unmatched cases under 500, all yield plain
        // FAILURE.
        return when (statusCode) {
            CONNECTIVITY_INDICATIONS_SUCCESS_CODE -> {
                return if (isLowSignal(nodeActivationResponseData)) {
                    NodeActivationResult.SUCCESS_LOW_SIGNAL
                } else {
                    NodeActivationResult.SUCCESS
                }
            }
            FAILED_TO_CONNECT_CONNECTIVITY_INDICATIONS_ERROR_CODE -> {
                // nodeAtMaxRetries only matters for 408, where it chooses between the max-retries
                // and could-not-connect results.
                if (nodeAtMaxRetries) {
                    NodeActivationResult.FAILURE_MAX_RETRIES
                } else {
                    NodeActivationResult.FAILURE_COULD_NOT_CONNECT
                }
            }
            GENERAL_FAILURE_CONNECTIVITY_INDICATIONS_ERROR_CODE -> {
                // Only cellular 500 responses are split by SIM status, matched against the exact
                // strings in the companion.
                if (nodeActivationResponseData.connectiontype == CELLULAR_CONNECTION_TYPE) {
                    //check sim status error
                    when (nodeActivationResponseData.cellularsimStatus) {
                        SIM_NOT_EXIST -> {
                            NodeActivationResult.FAILURE_NO_SIM_OR_SIM_QUALITY
                        }
                        SIM_NOT_ACTIVE -> {
                            NodeActivationResult.FAILURE_SIM_NOT_ACTIVATED
                        }
                        else -> {
                            NodeActivationResult.FAILURE
                        }
                    }
                } else {
                    NodeActivationResult.FAILURE
                }
            }
            else -> {
                NodeActivationResult.FAILURE
            }
        }
    }


    /**
     * Returns null for null data, and the value may also be null if the chosen reading is missing.
     */
    fun getSignalStrength(nodeActivationResponseData: NodeActivationResponseData?): Int? {
        return if (nodeActivationResponseData == null) {
            null
        } else if (nodeActivationResponseData.connectiontype == WIFI_CONNECTION_TYPE || nodeActivationResponseData.connectiontype == CABLE_CONNECTION_TYPE) {
            nodeActivationResponseData.wifisignaldBm
        } else {
            nodeActivationResponseData.cellularsignalQuality
        }
    }

    fun getSignalStrengthUnit(nodeActivationResponseData: NodeActivationResponseData?): String? {
        return if (nodeActivationResponseData == null) {
            null
        } else if (nodeActivationResponseData.connectiontype == WIFI_CONNECTION_TYPE || nodeActivationResponseData.connectiontype == CABLE_CONNECTION_TYPE) {
            "dBM"
        } else {
            "%"
        }
    }

     fun isLowSignal(nodeActivationResponseData: NodeActivationResponseData): Boolean {
        if(nodeActivationResponseData.connectiontype == WIFI_CONNECTION_TYPE || nodeActivationResponseData.connectiontype == CABLE_CONNECTION_TYPE) {
            // The comparison is strict: wifi at -80 is below -75 and so low, while -75 is not.
            // Cellular at 24 is low, while 25 is not. A missing reading counts as not low.
            return (nodeActivationResponseData.wifisignaldBm ?: return false) < WIFI_MIN_GOOD_SIGNAL
        }else{
            return (nodeActivationResponseData.cellularsignalQuality?:return false) < CELLULAR_MIN_GOOD_SIGNAL
        }
    }



    /**
     * The status codes are compared with getResult's statusCode argument, and the strings must
     * equal the response fields exactly, case included.
     */
    companion object {
        const val CONNECTIVITY_INDICATIONS_SUCCESS_CODE = 200
        const val FAILED_TO_CONNECT_CONNECTIVITY_INDICATIONS_ERROR_CODE = 408
        const val GENERAL_FAILURE_CONNECTIVITY_INDICATIONS_ERROR_CODE = 500
        const val CELLULAR_CONNECTION_TYPE = "cellular"
        const val WIFI_CONNECTION_TYPE = "wifi"
        const val CABLE_CONNECTION_TYPE = "cable"
        const val SIM_NOT_EXIST = "not exist"
        const val SIM_NOT_ACTIVE = "not active"

        const val CELLULAR_MIN_GOOD_SIGNAL = 25
        const val WIFI_MIN_GOOD_SIGNAL = -75
    }

}
