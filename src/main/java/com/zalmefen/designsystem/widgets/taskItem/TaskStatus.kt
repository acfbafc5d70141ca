/*
 * Enumerates the three states a task item can be in.
 */
package com.zalmefen.designsystem.widgets.taskItem

enum class TaskStatus {
    DONE, REJECTED, PENDING
}
