/*
 * Serializable tether flag, false by default and changeable after creation.
 */
package com.zalmefen.model

import java.io.Serializable

data class Protection(var tether: Boolean = false) : Serializable
