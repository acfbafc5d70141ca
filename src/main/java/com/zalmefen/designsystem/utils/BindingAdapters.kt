/*
 * Data binding adapters that set a view's bottom, top or left margin from a layout attribute,
 * passing the value through toPixels and writing it into the view's existing margin params.
 */
package com.zalmefen.designsystem.utils

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import com.zalmefen.designsystem.extension.toPixels

class BindingAdapters {

	companion object {

		@BindingAdapter("android:marginBottom")
		@JvmStatic
		fun setMarginBottom(view: View, margin: Int) {
			// The cast throws if the view has no layout params or they lack margins.
			val params = view.layoutParams as ViewGroup.MarginLayoutParams
			params.bottomMargin = margin.toPixels
			// Reassigning the params makes the view request a layout, so the new margin takes
			// effect.
			view.layoutParams = params
		}

		@BindingAdapter("android:marginTop")
		@JvmStatic
		fun setMarginTop(view: View, margin: Int) {
			val params = view.layoutParams as ViewGroup.MarginLayoutParams
			params.topMargin = margin.toPixels
			view.layoutParams = params
		}

		@BindingAdapter("android:marginLeft")
		@JvmStatic
		fun setMarginLeft(view: View, margin: Int) {
			val params = view.layoutParams as ViewGroup.MarginLayoutParams
			params.leftMargin = margin.toPixels
			view.layoutParams = params
		}

	}
}
