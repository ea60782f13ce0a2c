/*
 * Builds a wait dialog in code: a vertical, centred layout with a spinner above one line of text.
 * The caller can replace that line with a message or a percentage.
 */
package com.dallevex.svkit.basic.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal wait dialog: a spinner and a line of progress text (a message or a percentage).
 */
public class LoadingDialog extends Dialog {

    private final TextView progressText;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This is 16 dp in pixels, e.g. 32 px at density 2.0, with any fraction cut off.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        layout.addView(progressText);
        setContentView(layout);
    }

    public void setProgress(String msg) {
        progressText.setText(msg);
    }

    public void setProgress(int progress) {
        // There is no clamping: 45 shows as 45% and 120 as 120%.
        progressText.setText(progress + "%");
    }
}
