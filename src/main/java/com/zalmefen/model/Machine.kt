package com.zalmefen.model

/**
 * The machine an endpoint is tied to, as sent and read in the unlink request ("machine":{"id":..}).
 */
data class Machine(val id: String?)
