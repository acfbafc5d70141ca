/*
 * Renders UploadFileQuestion with a fixed sample question and routes file clicks to
 * ComposableSingletonsUploadFileQuestionKtClosure2x1.
 */
package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.blocks.lib.BlockType
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.survey.model.SurveyData

internal object ComposableSingletonsUploadFileQuestionKtClosure2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The sample question is optional, has a single paragraph title reading Attachments, and
        // limits uploads to at most one file. It accepts only the image/jpeg and image/png content
        // types.
        UploadFileQuestion(
            questionModel = SurveyData.Step.Question.UploadFileQuestionModel(
                id = "",
                title = listOf(
                    Block.Builder().withType(BlockType.PARAGRAPH.serializedName)
                        .withText("Attachments")
                ),
                required = false,
                maxFiles = 1,
                allowedContentTypes = setOf("image/jpeg", "image/png")
            ),
            onFileClick = ComposableSingletonsUploadFileQuestionKtClosure2x1,
        )
    }
}
