/*
 * Tracks running routes by uuid and, on a timer posted to the main looper, drops finished routes
 * and flags unfinished ones that have run too long. start schedules the first check after three
 * seconds, and each run then unconditionally reposts itself one second later. addRoute and the
 * check both lock on the task instance, so the map is never touched by both at once. A route that
 * hangs is sent to report only once, when it reaches the ten-minute stage.
 */
package com.zalmefen.stores

import android.os.Handler
import android.os.Looper
import com.zalmefen.logging.LoggerActions

open class RouteManagementTask(val logger: LoggerActions) {
    @Suppress("ALL")
    companion object {
        const val ROUTE_REMOVABLE_TASK = "ROUTE_REMOVABLE_TASK"

        const val TWO_MINUTES = 2
        const val FIVE_MINUTES = 5
        const val TEN_MINUTES = 10

        const val cycleSleepMs = (1 * 1000).toLong() // 1 secs
        const val initialSleepMs = (3 * 1000).toLong() // 3 secs
    }

    @Suppress("ALL")
    private val minuteInMilli = 60 * 1000

    private val runningRoutes = mutableMapOf<String, RouteData>()

    private val runnable: Runnable = Runnable {
        synchronized(this)
        {
            try {
                val entireSize = runningRoutes.values.size
                // Yields the uuid of each finished route and null for every other route, so the
                // list holds only the keys to remove.
                val finishedRoutesKeys = runningRoutes.values.mapNotNull { routeData ->
                    val now = System.currentTimeMillis()

                    val route = routeData.route
                    // Check if current route is finished
                    if (route.isFinished()) {
                        try {
                            // Reading the uuid may throw, and such a route is logged and kept in
                            // the map for the next run.
                            route.uuid
                        } catch (ex: Exception) {
                            logger.log("$ROUTE_REMOVABLE_TASK - Route Name: ${routeData.routeName}, Didn't Remove because : ${ex.message}")
                            return@mapNotNull null
                        }
                    } else {
                        val diff = now - routeData.createdAt
                        // Stages advance only in order: at a diff of 3 minutes a NONE route
                        // becomes OVER_TWO_MIN, and a later run at 5 minutes or more moves it
                        // to OVER_FIVE_MIN.
                        if (diff >= (TWO_MINUTES * minuteInMilli) && routeData.hangDuration == HangDuration.NONE) {
                            routeData.hangDuration = HangDuration.OVER_TWO_MIN
                        }
                        if (diff >= (FIVE_MINUTES * minuteInMilli) && routeData.hangDuration == HangDuration.OVER_TWO_MIN) {
                            routeData.hangDuration = HangDuration.OVER_FIVE_MIN
                        }
                        if (diff >= (TEN_MINUTES * minuteInMilli) && routeData.hangDuration == HangDuration.OVER_FIVE_MIN) {
                            routeData.hangDuration = HangDuration.OVER_TEN_MIN
                            logger.report("$ROUTE_REMOVABLE_TASK - ${route.getActionType()} With UUID: ${route.uuid} Hangs 10 minutes or more")
                        }

                        return@mapNotNull null
                    }
                }

                // Remove all finished routes
                finishedRoutesKeys.forEach { key ->
                    val routeData = runningRoutes.remove(key)
                    if (routeData != null) {
                        logger.log("$ROUTE_REMOVABLE_TASK - Route Name: ${routeData.routeName} with UUID $key is now Removed")
                    }
                }
                if (finishedRoutesKeys.size > 0) {
                    logger.log("$ROUTE_REMOVABLE_TASK - Count of runningRoutes -> before removal : $entireSize | after removal : ${runningRoutes.values.size} ")
                }
            } catch (ex: Exception) {
                logger.log("$ROUTE_REMOVABLE_TASK - Failed to run TimerTask this time, reason : ${ex.message}")
            }
        }
        // This call sits outside the lock and the try, so the next run is scheduled even after a
        // failure.
        postNextRun(cycleSleepMs)
    }

    fun start() {
        postNextRun(initialSleepMs)
    }

    fun addRoute(route: BaseRoute) {
        val routeData = RouteData(route, System.currentTimeMillis())
        synchronized(this) {
            try {
                logger.log("$ROUTE_REMOVABLE_TASK - Route Name: $route with UUID ${route.uuid} is added to the running")
                runningRoutes[route.uuid] = routeData
            } catch (ex: Exception) {
                // Failures to track a route are logged and otherwise ignored
                logger.log("$ROUTE_REMOVABLE_TASK - Route Name: $route was not added to the running because : ${ex.message}")
            }
        }
    }

    private fun postNextRun(postDelay: Long) {
        // Because the handler uses the main looper, the runnable always executes on the main
        // thread.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(runnable, postDelay)
    }
}
