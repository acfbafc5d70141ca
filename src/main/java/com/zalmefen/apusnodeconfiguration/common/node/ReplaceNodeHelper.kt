/*
 * Shows a bottom sheet asking the user to confirm a node replacement involving nodeName and
 * targetNodeName, with machine and endpoint counts, and reports the answer to a
 * ReplaceNodeHandler.
 */
package com.zalmefen.apusnodeconfiguration.common.node

import android.app.Activity
import android.text.Html
import android.widget.Button
import android.widget.TextView
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.model.MachineMappingModel
import com.google.android.material.bottomsheet.BottomSheetDialog

class ReplaceNodeHelper(var nodeName: String, var endpointsCount: Int, var machines: List<MachineMappingModel>?, var targetNodeName: String) {
    fun show(activity: Activity, replaceNodeHandler: ReplaceNodeHandler) {
        val dialog = BottomSheetDialog(activity)
        val bottomSheetView = activity.layoutInflater.inflate(R.layout.sheet_replace_node_confirmation, null)
        val title = bottomSheetView.findViewById<TextView>(R.id.tvTitle)

        // A null machine list counts as zero.
        val numMachines = machines?.size ?: 0
        // endpointsCount both picks the plural form and fills its number, giving a phrase that is
        // nested into the main text.
        val epsPlural = activity.resources.getQuantityString(
            R.plurals.x_eps_plural,
            endpointsCount,
            endpointsCount)

        // numMachines first picks the plural form, then the format arguments follow in order:
        // count, endpoint phrase, nodeName, targetNodeName.
        val confirmReplaceText = activity.resources.getQuantityString(
            R.plurals.confirm_replace_node_text_plural,
            numMachines, numMachines,
            epsPlural,
            nodeName,
            targetNodeName)

        // The formatted text is parsed as HTML, so any markup in it is rendered as styling.
        val html_text = Html.fromHtml(confirmReplaceText, Html.FROM_HTML_MODE_COMPACT)

        title.text = html_text

        bottomSheetView.findViewById<Button>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
            replaceNodeHandler.onReplaceNodeCancelled()
        }
        bottomSheetView.findViewById<TextView>(R.id.tvRemove).setOnClickListener {
            dialog.dismiss()
            replaceNodeHandler.onReplaceNodeConfirmed()
        }

        dialog.setContentView(bottomSheetView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
