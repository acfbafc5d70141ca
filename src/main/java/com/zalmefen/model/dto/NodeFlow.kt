/*
 * The three flow kinds that NodeChangeStateDto.nodeFlow can take.
 */
package com.zalmefen.model.dto

enum class NodeFlow {
    PAGE,
    ADD,
    EDIT
}
