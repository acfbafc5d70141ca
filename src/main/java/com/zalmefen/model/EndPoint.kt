/*
 * Associates an endpoint identifier string with the machine it belongs to.
 */
package com.zalmefen.model

data class EndPoint(val _id: String, val machine: Machine)
