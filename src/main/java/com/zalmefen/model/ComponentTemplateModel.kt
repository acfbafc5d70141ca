/*
 * Describes a component template by type, machine flag and optional operational and environmental
 * fields.
 */
package com.zalmefen.model

data class ComponentTemplateModel(val type: String,
                                  val isMachine: Boolean,
                                  val operationalFields: List<FieldModel>?,
                                  val environmentalFields: List<FieldModel>?
) : BaseModel()
