/*
 * Shows a titled, collapsible task list whose items can be approved or rejected with a reason. The
 * list is mirrored in local state and handed to TaskList inside Expandable; each status change is
 * stored locally and then forwarded, so the caller keeps the lasting copy.
 */
package com.zalmefen.designsystem.widgets.expandable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designsystem.widgets.taskItem.TaskList
import com.zalmefen.designsystem.widgets.taskItem.TaskListItem
import com.zalmefen.designsystem.widgets.taskItem.TaskStatus

@Composable
fun ExpandableTaskList(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    startOpen: Boolean = true,
    title: String,
    rejectText: String,
    approveText: String,
    reasonText: String,
    reasonHint: String,
    taskList: List<TaskListItem>,
    onTaskStatusChange: (tasks: List<TaskListItem>) -> Unit = {}
) {
    // remember keeps this state object across recompositions, and the next line overwrites its
    // value each time.
    var taskListState by remember { mutableStateOf(taskList) }
    // Keep the local state in sync with the list passed in on every recomposition
    taskListState = taskList
    if (isVisible) {
        Expandable(modifier, title, startOpen, false) {
            // A status change shows at once through taskListState, but unless the caller passes
            // the changed list back as taskList, the next recomposition restores the old one.
            TaskList(
                rejectText = rejectText,
                approveText = approveText,
                reasonTextTitle = reasonText,
                reasonHint = reasonHint,
                taskList = taskListState,
                onTaskStatusChange = {
                    taskListState = it
                    onTaskStatusChange(it)
                }
            )
        }
    }
}

@Preview
@Composable
fun ExpandableTaskListPreview() {
    ExpandableTaskList(
        title = "Task list",
        rejectText = "Reject",
        approveText = "Approve",
        reasonText = "What's the reason?",
        reasonHint = "some reason",
        taskList = listOf(
            TaskListItem("Task 1", TaskStatus.PENDING),
            TaskListItem("Task 2", TaskStatus.PENDING),
            TaskListItem("Task 3", TaskStatus.PENDING),
            TaskListItem("Task 4", TaskStatus.PENDING)
        )
    )
}
