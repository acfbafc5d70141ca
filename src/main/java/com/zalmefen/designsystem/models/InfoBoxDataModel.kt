/*
 * Holds an info box's header string resource, string–Int pairs, optional extra text, and a colour
 * resource that defaults to 0.
 */
package com.zalmefen.designsystem.models

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import kotlin.Pair

data class InfoBoxDataModel(@StringRes val headerText: Int,
                            val texts: List<Pair<String, Int>>,
                            val extraText: String? = null,
                            @ColorRes val colorRes: Int = 0
                            )
