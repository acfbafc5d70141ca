/*
 * Keeps tasks in a map keyed by task text; an update replaces the entry with that text.
 */
package com.zalmefen.designsystem.widgets.taskItem

data class TaskListViewModel(
    var taskList: MutableMap<String, TaskListItem>,
) {
    fun getTaskList(): List<TaskListItem> = taskList.values.toList()
    fun updateTaskStatus(taskListItem: TaskListItem) {
        taskList[taskListItem.task] = taskListItem
    }
}
