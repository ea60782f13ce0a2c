/*
 * Full-screen dimmed overlay that centers a permission-settings card with a title, a message, a
 * cancel button and a settings button. show() fades the overlay in and scales the card up with an
 * overshoot over 300 ms. Three flags, shown, animating and interactive, track that state, so
 * button taps count only after the animation has finished. hide() drops straight to invisible, and
 * onSizeChanged fits the card's width to the overlay. Taps on either button go to one listener.
 */
package com.dallevex.permissions.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;

public class PermissionDialog extends FrameLayout {

    public interface OnItemClickListener {
        void onCancelClick();

        void onSettingsClick();
    }

    public final Context context;
    public View contentView;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView settingsView;
    public OnItemClickListener itemClickListener;
    /**
     * Set to true only when the show animation ends while the dialog is still shown; hide clears
     * it. The click handler checks it first.
     */
    public boolean interactive = false;
    /**
     * True while the show animation runs; show checks it so a second call cannot start another
     * animation on top.
     */
    public boolean animating = false;
    public boolean shown = false;

    public PermissionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void hide() {
        this.shown = false;
        this.interactive = false;
        this.setVisibility(View.INVISIBLE);

    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops taps made during the entrance animation or after hide, so neither listener
            // callback fires then.
            if (!interactive) {
                return;
            }
            if (v == cancelView) {
                if (itemClickListener != null) {
                    itemClickListener.onCancelClick();
                }
            } else if (v == settingsView) {
                if (itemClickListener != null) {
                    itemClickListener.onSettingsClick();
                }
            }
        }
    };

    public final void initViews() {
        // ARGB with alpha 0x7f dims whatever lies beneath; a clickable view consumes touches, so
        // taps on the overlay do not pass through.
        this.setBackgroundColor(0x7f000000);
        this.setClickable(true);


        // Inflated without a parent, so its layout params come from the addView call below.
        contentView = LayoutInflater.from(context).inflate(R.layout.hyzs_dialog_permission_setting, null);
        messageView = contentView.findViewById(R.id.tv_message);
        titleView = contentView.findViewById(R.id.tv_title);

        cancelView = contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(clickListener);
        settingsView = contentView.findViewById(R.id.tv_settings);
        settingsView.setOnClickListener(clickListener);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.addView(contentView, lp);
    }

    public void show() {
        // Repeat calls while visible or mid-animation are ignored rather than restarting the
        // animation.
        if (shown || animating) {
            return;
        }
        shown = true;
        animating = true;
        interactive = false;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "alpha", 0, 1),
                ObjectAnimator.ofFloat(contentView, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(contentView, "scaleY", 0, 1)
        );
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new OvershootInterpolator(2));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is restored here because hide leaves the view INVISIBLE; alpha starts
                // at 0, so nothing flashes.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If hide ran during the animation, shown is already false, so the dialog stays
                // non-interactive.
                interactive = shown;
                animating = false;
            }
        });
        animatorSet.start();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Resources resources = context.getResources();
        // Width is the view width minus a 32dp margin on each side, capped at 330dp
        int maxDialogSize = (int)(330 * resources.getDisplayMetrics().density + 0.5f);
        int width = w - 2 * (int)(32 * resources.getDisplayMetrics().density + 0.5f);
        // Example: density 2, w 1200px gives max 660 and width 1200 − 128 = 1072, so size 660; at
        // density 3 and w 1080, width 888 is under the 990 cap, so size 888.
        int size = Math.min(width, maxDialogSize);
        // Replaces the wrap-content params set in initViews, keeping the centering gravity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        contentView.setLayoutParams(lp);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setTitle(int resId){
        titleView.setText(resId);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
