package com.zalmefen.designsystem.widgets.taskItem

internal object TaskItemTaskItemClosure : Function1<TaskListItem, Unit> {
    // Default value-changed callback, intentionally does nothing
    override fun invoke(it: TaskListItem) {
    }
}
