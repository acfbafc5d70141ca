/*
 * Hands out coroutine dispatchers through default methods that return the standard kotlinx
 * Dispatchers, so an implementation can override any of them.
 */
package com.zalmefen.stores

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    fun main(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    fun default(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    fun io(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    fun unconfined(): CoroutineDispatcher {
        return Dispatchers.Unconfined
    }
}
