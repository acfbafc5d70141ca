/*
 * These are the hang stages a running route moves through, one step at a time.
 */
package com.zalmefen.stores

enum class HangDuration {
    NONE,
    OVER_TWO_MIN,
    OVER_FIVE_MIN,
    OVER_TEN_MIN,
}
