/*
 * Wraps a ListAttributeView in Compose to collect a choice from a list. The factory builds the
 * view once, and if the attribute has options, submitting opens a single-choice dialog. Confirming
 * the dialog reports the choice and shows it in the view. Each update reapplies the attribute and
 * can show a generic error.
 */
package io.intercom.android.sdk.views.compose

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.views.ListAttributeView

@Composable
public fun ListAttributeCollector(
    modifier: Modifier = Modifier,
    attributeData: AttributeData,
    shouldShowGenericError: Boolean = false,
    onSubmitAttribute: (AttributeData) -> Unit = { _ -> },
) {
    val context = LocalContext.current
    val resources = context.resources

    AndroidView(
        factory = { ctxt ->
            ListAttributeView(ctxt).apply {
                metadata = attributeData.metadata
                updateAttributeContent(attributeData.attribute)
                // When options is null, no submit listener is set, so no dialog can open.
                attribute.options?.let { options ->
                    setOnSubmitListener {
                        AlertDialog.Builder(ctxt)
                            .setTitle(attribute.name)
                            .setSingleChoiceItems(options.toTypedArray(), 0, null)
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                val option = options[(dialog as AlertDialog).listView.checkedItemPosition]
                                // With index 0 preselected, confirming without a tap picks
                                // options[0]. Only value changes in the copied attribute; the
                                // other fields of AttributeData stay as they were.
                                onSubmitAttribute(attributeData.copy(attribute = attribute.copy(value = option)))
                                populateSelectedValue(option)
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .setCancelable(false)
                            .show()
                    }
                }
            }
        },
        modifier = modifier,
        update = { view ->
            view.updateAttributeContent(attributeData.attribute)

            when (shouldShowGenericError) {
                // The error is only ever shown here, never cleared. When the flag is false, the
                // view is left as it is.
                true -> view.displayErrorState(
                    resources.getString(R.string.intercom_something_went_wrong_try_again),
                )
                else -> Unit
            }
        },
    )
}
