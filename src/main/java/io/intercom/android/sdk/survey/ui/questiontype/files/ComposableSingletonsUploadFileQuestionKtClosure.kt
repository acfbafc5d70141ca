/*
 * Supplies a composable function object whose invoke emits no UI at all.
 */
package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.runtime.Composable

internal object ComposableSingletonsUploadFileQuestionKtClosure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
    }
}
