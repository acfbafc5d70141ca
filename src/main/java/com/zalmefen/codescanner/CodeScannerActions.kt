package com.zalmefen.codescanner

import android.content.Context

/**
 * The scanning contract, so callers are not tied to one scanner implementation.
 */
interface CodeScannerActions {

    /**
     * Enum to describe the input field's filters
     */
    enum class InputFilterType {
        NONE,
        /**
         * Allows ASCII letters and digits only; other characters are rejected.
         */
        TEXT_AND_NUMBERS //only numbers and letters filter
    }

    /**
     * Main scan function that need to be called for the use of code scanner
     *
     * @param context the activity context
     * @param dialogInputType the type of the input of EnterManuallyDialog. for example InputType.TYPE_CLASS_TEXT
     * @param allowNfc allow reading data from NFC. default value is false.
     * @param message a common message to display on the scan screen
     * @param onCodeRetrieved the callback function that receive the scanned data.
     * @param inputFilter the filter for the input field. default value is no filter
     */
    fun scan(
        context: Context, //context to use fragment manager
        dialogInputType: Int, //the input type of the manual dialog
        allowNfc: Boolean = false, //should support nfc or not
        message: String? = null,
        onCodeRetrieved: (ScannedData) -> Unit,
        inputFilter: InputFilterType = InputFilterType.NONE
    )
}
