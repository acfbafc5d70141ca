/*
 * Describes one form field by its key, label text, type and selectable options.
 */
package com.zalmefen.model

data class FieldModel(
    val key: String,
    val text: String,
    val type: String,
    val options: List<String>
) : BaseModel()
