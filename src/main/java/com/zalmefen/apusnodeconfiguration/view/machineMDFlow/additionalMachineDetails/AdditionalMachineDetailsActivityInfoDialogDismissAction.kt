package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

/**
 * Class that represents the dismiss action of the info dialog.
 *
 * @property onDismissRequest The callback invoked when the user requests to dismiss the dialog.
 */
internal class AdditionalMachineDetailsActivityInfoDialogDismissAction(private val onDismissRequest: () -> Unit) :
    Function0<Unit> by {
    onDismissRequest()
}
