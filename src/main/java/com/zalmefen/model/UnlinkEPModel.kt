/*
 * Wraps an optional list of EndPoint values in one data object that is compared by content.
 */
package com.zalmefen.model

data class UnlinkEPModel(val endpoints: List<EndPoint>?)
