/*
 * Aliases Validation.Method as ValidationMethod for the network signatures.
 */
@file:JvmName("NetworkActionsKt")

package com.zalmefen.network

import com.zalmefen.model.Validation

typealias ValidationMethod = Validation.Method
