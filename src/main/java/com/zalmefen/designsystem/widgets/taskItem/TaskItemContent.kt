/*
 * Composes a task row: a status marker and the task label styled by status, plus, for a rejected
 * task, a title and a multiline reason field. Status is read from the shared taskStatusState.
 * Reason edits are written into reasonState and reported upward as a TaskListItem holding the
 * task, its status and the reason.
 */
package com.zalmefen.designsystem.widgets.taskItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.fontHeadingM
import com.zalmefen.designsystem.utils.fontHeadingStrikeThrough
import com.zalmefen.designsystem.widgets.texts.Label
import com.zalmefen.designsystem.widgets.texts.MultilineText

internal class TaskItemContent(private val reasonTextTitle: String, private val reasonText: String, private val reasonHint: String, private val reasonState: MutableState<String>, private val onValueChanged: (TaskListItem) -> Unit, private val task: String, private val taskStatusState: MutableState<TaskStatus>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.baseline_4)).fillMaxWidth()) {
            Row {
                TaskStatusItem(taskStatusState.value)
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.baseline_3)))
                // DONE and REJECTED both show the task struck through in the dusky color, and
                // PENDING shows it plain; any other status shows no label, leaving only the marker
                // and the spacer.
                when (taskStatusState.value) {
                    TaskStatus.DONE, TaskStatus.REJECTED -> Label(task, textStyle = fontHeadingStrikeThrough, color = R.color.nc_dusky)
                    TaskStatus.PENDING -> Label(task)
                    else -> {}
                }
            }
            // A rejected task asks for the rejection reason
            if (taskStatusState.value == TaskStatus.REJECTED) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_4)))
                // The title and the field add baseline_4 of horizontal padding on top of the
                // column's own padding.
                Label(reasonTextTitle, Modifier.padding(horizontal = dimensionResource(R.dimen.baseline_4)), textStyle = fontHeadingM, isBold = true)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_4)))
                // Each edit first stores the new text in reasonState, then reports a TaskListItem
                // built from the task, the current status and that reason, so the listener
                // receives the reason just typed.
                MultilineText(
                    Modifier.padding(horizontal = dimensionResource(R.dimen.baseline_4)),
                    reasonText,
                    hint = reasonHint,
                    height = R.dimen.multiline_height_task,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    onValueChanged = {
                        reasonState.value = it
                        onValueChanged(TaskListItem(task, taskStatusState.value, reasonState.value))
                    }
                )
            }
        }
    }
}
