/*
 * Renders a swipeable task row where swiping from the start edge marks the task rejected and
 * swiping from the end edge marks it done. Each swipe reports a TaskListItem holding the task
 * text, the new status and the reason through onValueChanged. TaskItem keeps status and reason in
 * remembered state, but it overwrites both from its parameters on every composition.
 * TaskItemContent draws the card body from those same state objects. TaskStatusItem maps a status
 * to the marker icon shown for it.
 */
package com.zalmefen.designsystem.widgets.taskItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.texts.Label

import me.saket.swipe.SwipeAction
import me.saket.swipe.SwipeableActionsBox

@Composable
fun TaskStatusItem(taskStatus: TaskStatus) {
    // Each status picks its own icon and tint, and PENDING draws nothing visible.
    when (taskStatus) {
        TaskStatus.DONE -> {
            Icon(
                painter = painterResource(R.drawable.approved_icon),
                contentDescription = "done",
                tint = colorResource(R.color.zalmefen_green)
            )
        }
        TaskStatus.REJECTED -> {
            Icon(
                painter = painterResource(R.drawable.reject_icon),
                contentDescription = "rejected",
                tint = colorResource(R.color.zalmefen_red3)
            )
        }
        TaskStatus.PENDING -> {
            // A zero-by-zero Spacer keeps the branch composable while taking up no room in the
            // layout.
            Spacer(modifier = Modifier.height(0.dp).width(0.dp))
        }
    }
}

@Preview
@Composable
fun SwipeItemPreview() {
    TaskItem(
        task = "Clean area to bare metal using paint remover tool, And please do a few more things. And most importantly'",
        rejectText = "Reject",
        approveText = "Done",
        reasonTextTitle = "Rejected reason?",
        reasonHint = "some reason",
        initialTaskStatus = TaskStatus.PENDING,
        onValueChanged = {}
    )
}

@Preview
@Composable
fun TaskStatusItemPreview() {
    TaskStatusItem(TaskStatus.DONE)
}

@Composable
fun TaskItem(
    task: String,
    rejectText: String,
    approveText: String,
    reasonTextTitle: String,
    reasonHint: String,
    reasonText: String = "",
    initialTaskStatus: TaskStatus,
    onValueChanged: (TaskListItem) -> Unit = {},
) {
    // remember keeps one MutableState across recompositions, so the swipe lambdas and
    // TaskItemContent all read and write the same object.
    val taskStatus = remember { mutableStateOf(initialTaskStatus) }
    // The state is reset to initialTaskStatus on every composition, so a status set by a swipe
    // only lasts until the next recomposition unless the caller passes the new status back in.
    taskStatus.value = initialTaskStatus
    val reason = remember { mutableStateOf(reasonText) }
    // The reason is likewise reset to reasonText on every composition, so the caller's value wins
    // over any earlier local change.
    reason.value = reasonText

    // Rejecting keeps the current reason.value, so the reported item carries the status REJECTED
    // together with whatever reason is held at that moment.
    val rejectSwipeAction = SwipeAction(
        onSwipe = {
            taskStatus.value = TaskStatus.REJECTED
            onValueChanged.invoke(TaskListItem(task, taskStatus.value, reason.value))
        },
        icon = {
            Row(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.baseline_4)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.reject_icon),
                    contentDescription = "reject",
                    tint = colorResource(id = R.color.white_surface)
                )

                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2)))

                Label(
                    text = rejectText,
                    color = R.color.white_surface
                )
            }
        },
        background = colorResource(id = R.color.zalmefen_red3)
    )

    // Approving clears the reason before reporting, so for task "X" the callback receives
    // TaskListItem("X", DONE, "").
    val approveSwipeAction = SwipeAction(
        onSwipe = {
            taskStatus.value = TaskStatus.DONE
            reason.value = ""
            onValueChanged.invoke(TaskListItem(task, taskStatus.value, reason.value))
        },
        icon = {
            Row(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.baseline_4)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.approved_icon),
                    contentDescription = "done",
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2)))
                Label(
                    text = approveText,
                    color = R.color.white_surface
                )
            }
        },
        background = colorResource(id = R.color.zalmefen_green)
    )

    // Reject sits in startActions and approve in endActions, which ties each action to one swipe
    // edge. Until the swipe passes the threshold, the revealed area uses the hover colour instead
    // of the action's own background.
    SwipeableActionsBox(
        Modifier.background(colorResource(id = R.color.background)),
        backgroundUntilSwipeThreshold = colorResource(id = R.color.nc_surface_hover),
        startActions = listOf(rejectSwipeAction),
        endActions = listOf(approveSwipeAction)
    ) {
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.baseline_2))
        ) {
            // The card body gets the raw reasonText and also the shared reason and status states.
            // As a result, the status or reason that a swipe writes is what the content reads on
            // its next composition.
            TaskItemContent(
                reasonTextTitle = reasonTextTitle,
                reasonText = reasonText,
                reasonHint = reasonHint,
                reasonState = reason,
                onValueChanged = onValueChanged,
                task = task,
                taskStatusState = taskStatus
            )
        }
    }
}
