/*
 * Loading dialog showing a white SpinnerDrawable whose animation is started in show and stopped in
 * dismiss, with a showing flag kept beside them. Outside touches never close it, while the back
 * key closes it only when the last showLoading call allowed it.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.widget.AnimatableView;

import app.util5.ThreadDumper;
import androidx.core.content.ContextCompat;

public class LoadingDialog2 extends Dialog {
    private AnimatableView loadingView;
    private TextView messageView;

    private boolean dismissible = true;

    private boolean showing = false;

    public LoadingDialog2(Context context) {
        super(context, R.style.VecustomDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.ve_loading_dialog);
        loadingView = findViewById(R.id.loading_img);
        ColoredDrawable loadingDrawable = new SpinnerDrawable();
        loadingDrawable.setColor(ContextCompat.getColor(context, R.color.ve_white));
        loadingView.setImageDrawable(loadingDrawable);

        // Long-pressing the spinner logs a thread dump via ThreadDumper; returning false leaves
        // the long press unconsumed.
        loadingView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                L.info("ThreadHelper.printAllThread()");
                ThreadDumper.printAllThread();
                return false;
            }
        });

        messageView = findViewById(R.id.m_loading_msg_tv);
    }

    public boolean isLoadingShown() {
        return showing;
    }

    public void showLoading(boolean dismissible) {
        // The flag persists, so a later plain show() keeps the last value.
        this.dismissible = dismissible;
        show();
    }

    @Override
    public void dismiss() {
        // Back-key cancellation also ends up here, since Dialog.cancel dismisses the dialog, so
        // the flag is cleared then too.
        loadingView.stopAnimating();
        super.dismiss();
        showing = false;
    }

    @Override
    public void onBackPressed() {
        L.info("VeLoadingDialog",  "onBackPressed" + dismissible);
        if (dismissible)
            super.onBackPressed();
    }

    @Override
    public void show() {
        loadingView.startAnimating();
        super.show();
        showing = true;
    }

}
