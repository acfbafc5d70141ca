/*
 * Endpoint info extended with an optional serial number and MAC address; the other three arguments
 * go straight to the EndpointInfo constructor.
 */
package com.zalmefen.model

import com.zalmefen.model.enums.EPInventoryType

class SearchEndpointInventoryResult(installationPlane: Int = 0, partNumber: String? = null, type: EPInventoryType? = null, val serialNum: String? = null, val macAddress: String? = null): EndpointModel.EndpointInfo(installationPlane, partNumber, type){

}
