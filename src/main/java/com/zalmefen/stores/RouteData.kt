/*
 * Pairs a tracked route with its creation time and its current hang stage.
 */
package com.zalmefen.stores

@Suppress("ALL")
data class RouteData(val route: BaseRoute, val createdAt: Long) {
    var hangDuration: HangDuration = HangDuration.NONE
    val routeName: String
        get() = route.javaClass.name
}
