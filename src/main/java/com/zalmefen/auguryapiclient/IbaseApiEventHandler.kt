/*
 * Base callback interface whose one method signals a refresh failure.
 */
package com.zalmefen.auguryapiclient

interface IbaseApiEventHandler {
    fun onRefreshError()
}
