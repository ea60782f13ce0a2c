/*
 * Shows a centered confirmation dialog with a message, an OK button and a cancel button. The
 * constructor inflates the layout, binds the views, sets the message and sizes the window. Setters
 * then change button text and colors. Clicks on both buttons go to onClick, which passes OK to the
 * optional listener or dismisses the dialog.
 */
package com.dallevex.gallery.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.live.R;

public class RemindDialog extends Dialog implements View.OnClickListener {

    public final TextView mOkButton;
    public final TextView mCancelButton;
    public final View mDividerLine;
    public final TextView mContentText;
    public OnDialogClickListener mClickListener;

    public static RemindDialog newInstance(Context context,String mContentView) {
        return new RemindDialog(context, mContentView);
    }

    public RemindDialog(Context context, String mContentView) {
        super(context, R.style.Picture_Theme_Dialog);
        setContentView(R.layout.hyps_remind_dialog);
        mOkButton = findViewById(R.id.btnOk);
        mCancelButton = findViewById(R.id.btnCancel);
        mDividerLine = findViewById(R.id.viewLine);
        mContentText = findViewById(R.id.tv_content);
        mContentText.setText(mContentView);

        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        initWindow();
    }

    public void setOkText(String text){
        mOkButton.setText(text);
    }

    public void setOkTextColor(int color) {
        mOkButton.setTextColor(color);
    }

    /**
     * Besides setting the label, this makes the cancel button and the divider line visible. A
     * dialog that never calls it keeps whatever visibility the layout gives them.
     */
    public void setCancelText(String text){
        mCancelButton.setText(text);
        mCancelButton.setVisibility(View.VISIBLE);
        mDividerLine.setVisibility(View.VISIBLE);
    }

    public void setContentTextColor(int color) {
        mContentText.setTextColor(color);
    }

    /**
     * Sizes the window to its content, centers it, and applies the dialog's open and close
     * animation style.
     */
    public final void initWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
        getWindow().setAttributes(params);
    }

    public void setClickListener(OnDialogClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When a listener is set, it receives the OK click and the dialog stays open until the
        // listener dismisses it. Without a listener, OK just closes the dialog.
        if (id == R.id.btnOk) {
            if(mClickListener != null){
                mClickListener.onClick(view);
            }else{
                dismiss();
            }
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }


    public interface OnDialogClickListener {
        void onClick(View view);
    }
}
