/*
 * Exception with no message or cause, so its type alone identifies the failure.
 */
package com.zalmefen.network.common

class TokenFetchFailedException : Exception()
