/*
 * A subclass must set config before initViews, and call initViews before show, dismiss or
 * findViewById; show also needs config.decorView, which initViews fills only for an Activity
 * context. initAnim adds 300 ms slides, and without it the layer appears and goes at once.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.duowan.live.foreshow.timepicker.TimePickerConfig;

/**
 * Stand-in for the PickerView library's BasePickerView (com.bigkoo:pickerview, not served by any
 * registry), under the short package its callers import, with the app's TimePickerConfig as its
 * options: a dimmed layer over config.decorView (the activity's content when none is set) whose
 * bottom contentContainer holds the subclass's views; show() slides it in, dismiss() or a tap on
 * the dimmed part slides it out.
 */
public class BasePickerView {

    protected final Context context;
    protected TimePickerConfig config;
    protected ViewGroup rootView;
    protected ViewGroup contentContainer;
    private Animation inAnim;
    private Animation outAnim;
    private boolean dismissing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        if (config.decorView == null && context instanceof Activity) {
            config.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(0x60000000);
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout content = new FrameLayout(context);
        content.setBackgroundColor(config.backgroundColor);
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView = root;
        contentContainer = content;
    }

    protected void initAnim() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        inAnim.setDuration(300);
        outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        outAnim.setDuration(300);
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public boolean isCyclic() {
        return config != null && config.cyclic;
    }

    public void show() {
        if (isShowing() || config.decorView == null) {
            return;
        }
        config.decorView.addView(rootView);
        if (inAnim != null) {
            contentContainer.startAnimation(inAnim);
        }
    }

    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        if (outAnim == null) {
            dismissImmediately();
            return;
        }
        // dismissing stays true until the posted removal runs, so a tap during the slide-out
        // starts no second animation.
        dismissing = true;
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissImmediately();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(outAnim);
    }

    private void dismissImmediately() {
        dismissing = false;
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
