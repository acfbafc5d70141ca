/*
 * Image categories; with no SerializedName annotations, Gson uses the constant names as written.
 */
package com.zalmefen.model

enum class ImageType {
    MACHINE,
    NODE_LOCATION
}
