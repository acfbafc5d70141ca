/*
 * Uses every default dispatcher from DispatcherProvider without overriding any of them.
 */
package com.zalmefen.stores

class DefaultDispatcherProvider : DispatcherProvider
