/*
 * Immutable task holding text, an optional note and a TaskStatus.
 */
package com.zalmefen.model

import com.zalmefen.model.enums.TaskStatus

data class Task(val text: String, val note: String?, val status: TaskStatus)
