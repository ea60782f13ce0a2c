package com.duowan.live.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.duowan.live.R;

/**
 * The old app's alert (layout dialog_alert_base): a title, a content text, a warning icon, and
 * close, cancel and confirm buttons. Confirm and cancel tell the listener and close the dialog;
 * the close button tells the listener and closes it too.
 */
public class JAlertDialog extends JDialog {

    public interface OnDialogListener {
        void onConfirm(JAlertDialog dialog);

        void onCancel(JAlertDialog dialog);

        void onClose(JAlertDialog dialog);
    }

    private OnDialogListener listener;

    public JAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_base);
        findViewById(R.id.dab_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(JAlertDialog.this);
                }
                dismiss();
            }
        });
        findViewById(R.id.dab_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(JAlertDialog.this);
                }
                dismiss();
            }
        });
        findViewById(R.id.dab_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose(JAlertDialog.this);
                }
                dismiss();
            }
        });
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.dab_title)).setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.dab_title)).setText(titleId);
    }

    public void setContent(CharSequence content) {
        ((TextView) findViewById(R.id.dab_content)).setText(content);
    }

    public void setContentTextColor(int color) {
        ((TextView) findViewById(R.id.dab_content)).setTextColor(color);
    }

    public void setConfirmText(int textId) {
        ((TextView) findViewById(R.id.dab_confirm_btn)).setText(textId);
    }

    public void setCancelText(int textId) {
        ((TextView) findViewById(R.id.dab_cancel_btn)).setText(textId);
    }

    public void hideWarningIcon() {
        findViewById(R.id.dab_warning_icon).setVisibility(View.GONE);
    }

    /** Shows the PC link picture in place of the warning. */
    public void showLinkpcIcon() {
        findViewById(R.id.dab_linkpc_icon).setVisibility(View.VISIBLE);
    }

    /** Hides the line between the content and the buttons. */
    public void hideDivider() {
        findViewById(R.id.dab_divider).setVisibility(View.GONE);
    }

    /** Only the confirm button is offered. */
    public void showSingleButton() {
        findViewById(R.id.dab_cancel_btn).setVisibility(View.GONE);
    }

    public void enableCancelButton() {
        findViewById(R.id.dab_cancel_btn).setVisibility(View.VISIBLE);
    }
}
