/*
 * Lists the four target kinds an UpdateImageDTO's type can name.
 */
package com.zalmefen.model.dto;

public enum UpdateImageDTOType {
    UPDATE_IMAGE_DTO_TYPE_MACHINE,
    UPDATE_IMAGE_DTO_TYPE_EP,
    UPDATE_IMAGE_DTO_TYPE_NODE_LOCATION,
    UPDATE_IMAGE_DTO_TYPE_NODE
}
