package task;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import praise.PraiseWordHelper;

/**
 * Shows the praise for an action just done on the target view: the word appears one character
 * every duration ms, followed by the success icon (PraiseWordHelper.getPraiseSpan). Runs on the
 * main thread whatever thread starts it.
 */
public class FaceActionTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView targetView;
    private String text = "";
    private long duration;
    private int index;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            TextView view = targetView;
            if (view == null) {
                return;
            }
            view.setText(PraiseWordHelper.getPraiseSpan(view.getContext(), index, text, (int) view.getTextSize()));
            if (index < text.length()) {
                index++;
                handler.postDelayed(this, duration);
            }
        }
    };

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTargetView(TextView targetView) {
        this.targetView = targetView;
    }

    public void start() {
        handler.post(() -> {
            if (targetView != null) {
                targetView.setVisibility(View.VISIBLE);
            }
        });
        handler.post(step);
    }

    /** Stops a praise still showing and starts the next one from its first character. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        index = 0;
    }

    public void release() {
        reset();
        targetView = null;
    }
}
