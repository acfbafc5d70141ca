package com.zalmefen.designsystem.widgets.taskItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R

/**
 * TaskList a composable that shows a data-driven list of tasks. Each task Composable can be controlled
 * for new status that have been provided by user.
 *
 * @param rejectText The string value of the Reject [TaskStatus] button.
 * @param approveText The string value of the Done [TaskStatus] button.
 * @param reasonTextTitle The string value of the Reason [TaskStatus] text.
 * @param reasonHint The string value of the reason place holder text.
 * @param taskList The data that holds the tasks list.
 * @param modifier The [Modifier] to apply to this layout.
 * @param onTaskStatusChange callback when the task status changed.
 *
 */
@Composable
fun TaskList(
    rejectText: String,
    approveText: String,
    reasonTextTitle: String,
    reasonHint: String,
    taskList: List<TaskListItem>,
    modifier: Modifier = Modifier,
    onTaskStatusChange: (List<TaskListItem>) -> Unit = {}
) {
    // The holder object is remembered once per composition, so the remembered onTaskChange lambdas
    // below keep pointing at the same state.
    val taskListViewModel =
        remember { mutableStateOf(TaskListViewModel(taskList.associateBy { it.task }.toMutableMap())) }
    // Whenever the taskList parameter changes, the map is replaced with a fresh one built from it,
    // so the caller's new list wins over any local updates.
    remember(taskList) { taskListViewModel.value.taskList = taskList.associateBy { it.task }.toMutableMap() }
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tasks are keyed by name, so duplicate names collapse to the last one, and the map keeps
        // first-insertion order.
        taskListViewModel.value.getTaskList().forEachIndexed { index, task ->
            val onTaskChange: (TaskListItem) -> Unit =
                remember(taskListViewModel, onTaskStatusChange) {
                    { taskData ->
                        taskListViewModel.value.updateTaskStatus(taskData)
                        // The callback gets the whole list after the update, not only the changed
                        // item.
                        onTaskStatusChange(taskListViewModel.value.getTaskList())
                    }
                }
            TaskItem(
                task = task.task,
                rejectText = rejectText,
                approveText = approveText,
                reasonTextTitle = reasonTextTitle,
                reasonHint = reasonHint,
                reasonText = task.reason,
                initialTaskStatus = task.status,
                onValueChanged = onTaskChange,
            )
            // The spacer goes between items only. Index comes from the deduplicated list and is
            // compared with that list's size.
            if (index != taskListViewModel.value.getTaskList().size - 1) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))
            }
        }
    }
}

/**
 * Preview with four pending tasks and the default no-op callback.
 */
@Preview
@Composable
fun TaskListPreview() {
    val modifier = Modifier
        .background(Color.Transparent)
        .padding(dimensionResource(id = R.dimen.baseline_4))
    val taskList = listOf(
        TaskListItem("Task 1", TaskStatus.PENDING),
        TaskListItem("Task 2", TaskStatus.PENDING),
        TaskListItem("Task 3", TaskStatus.PENDING),
        TaskListItem("Task 4", TaskStatus.PENDING)
    )
    TaskList(
        "Reject",
        "Done",
        "What's the reason?",
        "some reason",
        taskList,
        modifier
    )
}
