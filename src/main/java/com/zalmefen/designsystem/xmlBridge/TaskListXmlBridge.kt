/*
 * Hosts the Compose ExpandableTaskList in an XML layout. The title, reason, approve, reject and
 * hint texts are read once from the layout attributes in init, and each defaults to an empty
 * string when absent. taskList is snapshot state that callers set from code to recompose the list,
 * and status changes reported by the list are passed on to onTaskStatusChange.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.expandable.ExpandableTaskList
import com.zalmefen.designsystem.widgets.taskItem.TaskListItem

class TaskListXmlBridge @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : BaseXmlBridge(context, attrs, defStyle) {

    private var title: String = ""

    private var reasonText: String = ""

    private var approveText: String = ""

    private var rejectText: String = ""

    private var reasonHint: String =  ""

    /**
     * Compose observes only reassignment of this property, so a new list must be assigned for the
     * view to update.
     */
    var taskList: List<TaskListItem> by mutableStateOf(emptyList())
    /**
     * Content's wrapper lambda reads this property at the time of each change, so reassigning it
     * takes effect without recomposition.
     */
    var onTaskStatusChange: (List<TaskListItem>) -> Unit = {}

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TaskListAttrs, 0, 0)

        title = a.getString(R.styleable.TaskListAttrs_taskListTitleText) ?: ""
        reasonText = a.getString(R.styleable.TaskListAttrs_taskListReasonText) ?: ""
        approveText = a.getString(R.styleable.TaskListAttrs_taskListApproveText) ?: ""
        rejectText = a.getString(R.styleable.TaskListAttrs_taskListRejectText) ?: ""
        reasonHint = a.getString(R.styleable.TaskListAttrs_taskListReasonHintText) ?: ""

        a.recycle()
    }

    @Composable
    override fun Content() {
        // Approve maps to the positive button and reject to the negative; the reason text titles
        // the reason field.
        ExpandableTaskList(
            title = title,
            rejectText = rejectText,
            approveText = approveText,
            reasonText = reasonText,
            reasonHint = reasonHint,
            taskList = taskList,
            onTaskStatusChange = { onTaskStatusChange(it) },
        )
    }
}
