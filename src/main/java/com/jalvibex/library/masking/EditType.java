/*
 * Classifies a view for masking: the container flag wins over everything, EditText views split
 * into password and general fields by their input type, and any other view maps to None.
 */
package com.jalvibex.library.masking;

import android.view.View;
import android.widget.EditText;

import com.jalvibex.library.util.NumberUtils;

enum EditType
{
    None,
    GeneralEdit,
    PasswordEdit,
    EditContainer;

    static EditType fromView(View view, boolean isContainer) {
        if (isContainer) {
            return EditType.EditContainer;
        }
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // Password when NumberUtils.hasFlags reports any of these three input-type masks on
            // the field.
            if (NumberUtils.hasFlags(editText.getInputType(), 0x00000010) ||
                NumberUtils.hasFlags(editText.getInputType(), 0x00000080) ||
                NumberUtils.hasFlags(editText.getInputType(), 0x000000e0)) {
                return EditType.PasswordEdit;
            } else {
                return EditType.GeneralEdit;
            }
        }

        return None;
    }
}
