/*
 * Builds a notice banner from a MsgNotice, adds it to a FrameLayout parent and slides it down from
 * above the top edge. It then counts down once per second on the main handler and slides the
 * banner away on reject, upward swipe or timeout. showNotice must run first, because every other
 * method reads noticeView, parentView or rejectButton, which only it sets. A one-shot pre-draw
 * listener measures the banner and starts the show animation. refreshCountdown and dismissRunnable
 * form the per-second loop. startHideAnimation cancels both the show animation and that loop, and
 * the parent removes the view when the slide-out ends.
 */
package com.dallevex.live.forcemsgnotice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.dallevex.live.forcemsgnotice.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.mtp.utils.DensityUtil;
import image.ImageLoader;

public class ForceMsgNoticeView {

    /**
     * The inflated banner; null until showNotice runs.
     */
    public View noticeView;
    // 父视图
    public ViewGroup parentView;

    /**
     * Measured banner height, set on the first pre-draw and used as the off-screen distance for
     * both slides; it stays 0 before then.
     */
    public int viewHeight;


    public Button acceptButton, rejectButton;
    public IForceMsgNoticeCallback callback;
    public int countdownSeconds;  // 倒计时 秒

    /**
     * When false, the status bar height is added to the banner's resting top margin.
     */
    public boolean isLandscape;

    /**
     * 创建合适的notice view
     *
     * @param parent   父布局
     * @param notice   通知实体
     * @param callback 各种状态的回调接口
     */
    public void showNotice(FrameLayout parent, MsgNotice notice, IForceMsgNoticeCallback callback) {
        this.parentView = parent;
        this.callback = callback;
        isLandscape = parent.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent without attaching gives the view FrameLayout layout params,
        // which are cast and edited below before the view is added.
        noticeView = inflater.inflate(R.layout.force_msg_notice, parent, false);
        noticeView.setOnTouchListener(touchListener);
        final View rootView = noticeView;
        // The listener removes itself so it runs only once, and returning false skips that first
        // frame, so the banner is never drawn at its layout position before the slide starts.
        noticeView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                viewHeight = rootView.getMeasuredHeight();
                startShowAnimation();
                return false;
            }
        });
        TextView tvMsgForceNoticeFun = rootView.findViewById(R.id.tv_msg_force_notice_fun);
        TextView tvMsgNoticeFunHint = rootView.findViewById(R.id.tv_msg_notice_fun_hint);
        ImageView imageView = rootView.findViewById(R.id.iv_msg_force_notice_avatar);
        TextView tvMsgNickName = rootView.findViewById(R.id.tv_msg_notice_nick_name);
        rejectButton = rootView.findViewById(R.id.btn_msg_notice_reject);
        acceptButton = rootView.findViewById(R.id.btn_msg_notice_accept);
        // Accepting removes the banner at once with no animation, but only if there is no callback
        // or confirmAccept(null) returns true; on false the banner stays and the countdown keeps
        // running.
        acceptButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback == null || callback.confirmAccept(null)) {
                            ArkValue.gMainHandler.removeCallbacks(dismissRunnable);
                            parent.removeView(rootView);
                        }
                    }
                }
        );
        // Reject slides the banner out first, then notifies the callback.
        rejectButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHideAnimation();
                        if (callback != null) callback.onReject();
                    }
                }
        );

        // notice.type must be non-null, since equals is called on it; each known type has default
        // texts used when subtitle or label is null.
        if (notice.type.equals(MsgNotice.TYPE.link)) {
            tvMsgForceNoticeFun.setBackgroundResource(R.drawable.hyzs_msg_notice_function_link_bg);
            tvMsgNoticeFunHint.setText(notice.subtitle != null ? notice.subtitle : "邀请你一起连麦");
            tvMsgForceNoticeFun.setText(notice.label != null ? notice.label : "连麦邀请");
        } else if (notice.type.equals(MsgNotice.TYPE.INTERACT)) {
            tvMsgForceNoticeFun.setBackgroundResource(R.drawable.hyzs_msg_notice_function_interact_bg);
            // INTERACT draws on title instead of label, so title "X" with no subtitle gives label
            // "X" and hint "邀请你一起玩X".
            tvMsgForceNoticeFun.setText(notice.title != null ? notice.title : "互动玩法");
            String defaultTitle = "邀请你一起玩" + (notice.title != null ? notice.title : "互动玩法");
            tvMsgNoticeFunHint.setText(notice.subtitle != null ? notice.subtitle : defaultTitle);
        } else if (notice.type.equals(MsgNotice.TYPE.PK_MELEE)) {
            tvMsgForceNoticeFun.setBackgroundResource(R.drawable.hyzs_msg_notice_function_pk_bg);
            tvMsgNoticeFunHint.setText(notice.subtitle != null ? notice.subtitle : "邀请您超级乱斗");
            tvMsgForceNoticeFun.setText(notice.label != null ? notice.label : "超级乱斗");
        } else {
            // Other types take their background from notice.backgroundRes, and a missing subtitle
            // or label becomes empty text.
            tvMsgForceNoticeFun.setBackgroundResource(notice.backgroundRes);
            tvMsgNoticeFunHint.setText(notice.subtitle != null ? notice.subtitle : "");
            tvMsgForceNoticeFun.setText(notice.label != null ? notice.label : "");
        }
        ImageLoader.loadImage(imageView, notice.avatarUrl);
        tvMsgNickName.setText(notice.nickName);

        //重要：要先设置给countdownSeconds初始化的秒数才可以给按钮配置秒数，否则秒数错误为0
        this.countdownSeconds = notice.countdownSeconds;
        rejectButton.setText(String.format("拒绝 %sS", this.countdownSeconds + ""));
        // Starts the one-second loop: with 5 seconds it posts the first tick 1000 ms later and
        // shows "拒绝 5S"; with 0 or less it hides and reports a timeout at once.
        refreshCountdown();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        // Only horizontal centring comes from gravity; the vertical position is set entirely by
        // the animated topMargin.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        rootView.setLayoutParams(params);
        // Adding the view triggers layout and then the pre-draw listener that starts the slide-in.
        parent.addView(rootView);
    }

    /**
     * Non-null only while a slide-in is set up or running; both end and cancel clear it.
     */
    public ValueAnimator showAnimator;
    public final void startShowAnimation() {
        if (showAnimator == null) {
            // Example: height 200 px and 13 dp converted to 39 px, plus a 72 px status bar in
            // portrait, animate topMargin from -200 to 111 over 300 ms.
            int startY = viewHeight;
            int targetTopMargin = DensityUtil.dip2px(parentView.getContext(), 13f);
            if(!isLandscape){
                targetTopMargin += DisplayUtil.getStatusBarHeight();
            }
            showAnimator = ValueAnimator.ofInt(-startY, targetTopMargin);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // 重置View的位置
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) noticeView.getLayoutParams();
                    marginLayoutParams.topMargin = value;
                    noticeView.setLayoutParams(marginLayoutParams);
                }
            });
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing here lets a later hide see that no slide-in is running.
                    showAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    showAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        showAnimator.start();
    }

    /**
     * Same exit path as reject, but without calling the callback.
     */
    public void dismiss() {
        startHideAnimation();
    }

    /**
     * Non-null while a slide-out runs; the early return below makes repeated hide calls do
     * nothing.
     */
    public ValueAnimator hideAnimator;

    public final void startHideAnimation() {
        // 如果显示动画正在进行，取消它
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        // Stopping the tick here keeps the countdown from firing onTimeout during or after a hide
        // started some other way.
        ArkValue.gMainHandler.removeCallbacks(dismissRunnable);
        if (hideAnimator != null) return;
        // The slide-out starts from the current margin, so a hide that interrupts the slide-in at
        // margin 50 goes from 50 to -200 rather than jumping.
        int startY = ((ViewGroup.MarginLayoutParams) noticeView.getLayoutParams()).topMargin;
        int targetTopMargin = -viewHeight;
        hideAnimator = ValueAnimator.ofInt(startY, targetTopMargin);
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // 重置View的位置
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) noticeView.getLayoutParams();
                marginLayoutParams.topMargin = value;
                noticeView.setLayoutParams(marginLayoutParams);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimator = null;
                // The banner leaves the parent only once the slide-out finishes.
                parentView.removeView(noticeView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        hideAnimator.start();
    }

    /**
     * Returning true consumes every event that reaches the banner, so it does not fall through to
     * views beneath it.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public float downX;
        public float startY;
        public boolean handled = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    startY = event.getY();
                    // Reset on each new gesture so one swipe can dismiss only once.
                    handled = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // Y grows downward, so an upward drag gives a negative delta: down at 100 and
                    // move to 70 gives -30, which dismisses if the device's touch slop is under 30
                    // px.
                    float deltaY = currentY - startY;
                    // 检测是否为上滑动作
                    if (!handled && deltaY < 0 && Math.abs(deltaY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        startHideAnimation();
                        if (callback != null) callback.onReject();
                        // Marks the gesture as handled so further moves do not repeat the hide or
                        // onReject.
                        handled = true;
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * One countdown tick: drop any pending copy so only one stays queued, take off a second, then
     * let refreshCountdown either repost or time out.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            ArkValue.gMainHandler.removeCallbacks(dismissRunnable);
            countdownSeconds--;
            refreshCountdown();
        }
    };

    public final void refreshCountdown() {
        // Starting from 3, the ticks at 1 s and 2 s show 2S and 1S, and the tick at 3 s reaches 0,
        // which hides the banner and calls onTimeout.
        if (countdownSeconds <= 0) {
            ArkValue.gMainHandler.removeCallbacks(dismissRunnable);
            startHideAnimation();
            if (callback != null) callback.onTimeout();
        } else {
            // The next tick is queued before the label updates, so the button always shows the
            // seconds still left.
            ArkValue.gMainHandler.postDelayed(dismissRunnable, 1000);
            rejectButton.setText(String.format("拒绝 %sS", countdownSeconds + ""));
        }
    }

}
