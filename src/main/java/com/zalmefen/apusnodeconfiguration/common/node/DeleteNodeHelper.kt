/*
 * Shows a bottom sheet asking the user to confirm deleting the node named nodeName, and reports
 * the answer to a DeleteNodeHandler.
 */
package com.zalmefen.apusnodeconfiguration.common.node

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.zalmefen.apusnodeconfiguration.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeleteNodeHelper(var nodeName: String)  {

    fun show(activity: Activity, deleteNodeHandler: DeleteNodeHandler) {
        val dialog = BottomSheetDialog(activity)
        val bottomSheetView = activity.layoutInflater.inflate(R.layout.sheet_delete_node_confirmation, null)
        val title = bottomSheetView.findViewById<TextView>(R.id.tvTitle)
        // The node name fills the placeholder in the confirmation text resource.
        title.text  = String.format(activity.getString(R.string.confirm_delete_node_text),nodeName)

        bottomSheetView.findViewById<Button>(R.id.tvCancel).setOnClickListener {
            // Each button closes the sheet before notifying the handler.
            dialog.dismiss()
            deleteNodeHandler.onDeleteNodeCancelled()
        }
        bottomSheetView.findViewById<TextView>(R.id.tvRemove).setOnClickListener {
            dialog.dismiss()
            deleteNodeHandler.onDeleteNodeConfirmed()

        }
        dialog.setContentView(bottomSheetView)
        // No cancel listener is set, so dismissing by back press or outside touch calls neither
        // handler method.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
