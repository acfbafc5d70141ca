package com.zalmefen.designsystem.widgets.taskItem

/**
 * Custom items with task and status
 * @param task is a string for each question
 * @param status is used to setState each task Status
 *
 */

data class TaskListItem(val task : String, val status : TaskStatus, val reason : String = "")
