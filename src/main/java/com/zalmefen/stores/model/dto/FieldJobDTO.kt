/*
 * Pairs a field job model with a pending flag that defaults to false.
 */
package com.zalmefen.stores.model.dto

import com.zalmefen.model.FieldJobModel

data class FieldJobDTO(val fieldJob: FieldJobModel, val hasPendings: Boolean = false)
