/*
 * Shows a single-button information dialog on the shared dialog layout, with the title and
 * negative button hidden and a fixed button label. Its one DialogListener hears onPositiveClick
 * from the button and onNegativeClick from any dismissal. A button tap also dismisses the dialog,
 * so it reaches both methods.
 */
package com.jalvibex.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jalvibex.library.R;
import com.jalvibex.library.util.gui.ViewUtils;

public class InfoDialog extends Dialog {
    protected TextView positiveButton;
    private DialogListener listener;
    private TextView descriptionView;

    public InfoDialog(Context context) {
        super(context, R.style.JalvibexConfirmationDialog);

        setContentView(R.layout.jalvibex_standard_dialog);
        initViews();
    }

    protected void initViews() {
        descriptionView = (TextView) findViewById(R.id.description);

        positiveButton = (TextView) findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(positiveClickListener);
        positiveButton.setText(R.string.jalvibex_info_dialog_positive_button);

        // These views are not null-checked, so the layout must contain both the negative button
        // and the title.
        findViewById(R.id.negativeButton).setVisibility(View.GONE);
        findViewById(R.id.title).setVisibility(View.GONE);

        setOnDismissListener(dismissListener);

        // The side padding is replaced with 8 dp converted to pixels for this context. The
        // layout's own top and bottom padding are kept.
        View contentContainer = findViewById(R.id.contentContainer);
        int framePadding = ViewUtils.dipsToPixels(getContext(), 8.0f);
        contentContainer.setPadding(
                framePadding,
                contentContainer.getPaddingTop(),
                framePadding,
                contentContainer.getPaddingBottom()
        );
    }

    private View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) { listener.onPositiveClick(); }
        }
    };

    /**
     * Registered in initViews, so it fires for every dismissal, not only those started by the
     * button.
     */
    private final OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null) {
                listener.onNegativeClick();
            }
        }
    };

    public void setDescription(int stringId) {
        descriptionView.setText(stringId);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
}
