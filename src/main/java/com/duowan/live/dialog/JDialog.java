package com.duowan.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The old app's dialog base: the views named with bindButtons report their clicks to the button
 * listener, with the id of the view clicked.
 */
public class JDialog extends Dialog {

    public interface OnButtonClickListener {
        void onButtonClick(JDialog dialog, int buttonId);
    }

    private OnButtonClickListener buttonClickListener;

    public JDialog(Context context) {
        super(context);
    }

    public JDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /** Reports clicks on the views of these ids (in the dialog's layout) to the button listener. */
    public void bindButtons(int... buttonIds) {
        for (final int id : buttonIds) {
            View button = findViewById(id);
            if (button == null) {
                continue;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onButtonClick(JDialog.this, id);
                    }
                }
            });
        }
    }
}
