package com.zalmefen.designsystem.widgets.taskItem

internal object TaskItemSwipeItemPreviewClosure : Function1<TaskListItem, Unit> {
    // Preview callback, intentionally does nothing
    override fun invoke(it: TaskListItem) {
    }
}
