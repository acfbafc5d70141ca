/*
 * Wraps a node UUID and hierId in a SearchMatcherDTO under match.
 */
package com.zalmefen.model.dto

class NodeEndpointsSearchMatcherDTO(nodeUuid: String,
                                    hierId: String) {
    var match = SearchMatcherDTO(nodeUuid, hierId)
}
