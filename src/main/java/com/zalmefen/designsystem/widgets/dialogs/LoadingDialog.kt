/*
 * A dialog fragment that cannot be cancelled and shows LoadingSpinner inside a Compose view. It is
 * opened through showDialog, and the style set in onCreate is in place before onCreateView builds
 * the content.
 */
package com.zalmefen.designsystem.widgets.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.zalmefen.designSystemLibrary.R

class LoadingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only has an effect before the dialog is created, so it must run in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window, so the spinner does not
            // outlive the dialog.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent { LoadingSpinner() }
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(context: FragmentActivity) {
            // showNow commits at once, so the fragment is attached under LOADING_DIALOG_TAG when
            // this returns; because isCancelable is false, back presses and outside taps leave it
            // open and the caller must dismiss it.
            LoadingDialog().apply {
                isCancelable = false
            }.showNow(context.supportFragmentManager, LOADING_DIALOG_TAG)
        }
    }
}
