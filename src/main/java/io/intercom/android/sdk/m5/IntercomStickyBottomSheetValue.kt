/*
 * Lists the three positions the sheet can settle at; the Saver stores one of them.
 */
package io.intercom.android.sdk.m5

enum class IntercomStickyBottomSheetValue { Hidden, Expanded, HalfExpanded }
