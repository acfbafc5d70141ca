/*
 * Shows a themed two-button confirmation dialog from a shared layout and reports the user's choice
 * to one DialogListener. The constructor picks the dark or light style, inflates the layout and
 * then binds its views, so the setters work only after construction. Each button click first
 * dismisses the dialog and then calls the matching listener method, if a listener is set.
 */
package com.jalvibex.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvibex.library.R;
import com.jalvibex.library.util.StringUtils;

public class ConfirmationDialog extends Dialog {
    private DialogListener listener;
    protected TextView positiveButton;
    protected TextView negativeButton;
    private TextView titleView;
    private TextView descriptionView;

    public ConfirmationDialog(Context context, boolean dark) {
        super(context, dark ? R.style.JalvibexConfirmationDialogDark : R.style.JalvibexConfirmationDialogLight);

        setContentView(R.layout.jalvibex_standard_dialog);
        initViews();
    }

    public void setNegativeButtonText(String label) {
        // Labels are upper-cased through StringUtils with the dialog's context before they are
        // shown.
        negativeButton.setText(StringUtils.toUpperCase(getContext(), label));
    }

    public void setPositiveButtonText(String label) {
        positiveButton.setText(StringUtils.toUpperCase(getContext(), label));
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. The click
     * listener fields are already assigned here, since field initializers run before the
     * constructor body. The negative button may be absent from the layout, so only it is
     * null-checked.
     */
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);

        positiveButton = (TextView) findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(positiveClickListener);

        negativeButton = (TextView) findViewById(R.id.negativeButton);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(negativeClickListener);
        }
    }

    private View.OnClickListener negativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) { listener.onNegativeClick(); }
        }
    };

    private View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) { listener.onPositiveClick(); }
        }
    };

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
}
