/*
 * Shows a share panel as an overlay window over the live room, slides it in and out, reports share
 * results, and defers QQ and QZONE shares until the live-room screen is back in front.
 * showShareWithActivity and the signal handler onDoShare both lead to showToolShare, which builds
 * the panel through addShareAlertView the first time and reuses it afterwards. The fields
 * alertView, isAnimating and pendingShareItem are shared across these paths: alertView is set to
 * null whenever the panel leaves the window, and isAnimating blocks new shows and dismissals
 * during an animation. pendingShareItem is filled by shouldInterceptShare and drained by onResume
 * through sharePendingItem, so the lifecycle calls must be forwarded for deferral and cleanup to
 * happen.
 */
package com.dallevex.live.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XBaseSocialBaseShareItem;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.api.IGameShare;
import com.dallevex.live.share.api.IShareInterface;
import com.dallevex.live.share.widget.ShareAlertView;
import com.dallevex.live.ui.TipNotifier;

import java.lang.ref.WeakReference;

import app.permission9.PermissionHelper2;
import keytime.KeyTimestamp;
import screencapture.WindowParamsFactory;
import share.ShareResult;

public class ShareViewManager extends ShareManager implements XBaseSocialBaseShareItem.OnShareCreateCallback, XBaseShareView.OnXBaseShareItemListener, IGameShare {
    public static final String TAG = "ShareViewManager";
    /**
     * True from an animation's start until its end or cancel. showToolShare and the dismiss
     * handler return early while it is set, so slide animations never overlap.
     */
    public boolean isAnimating = false;
    /**
     * Held weakly so the manager does not keep the activity alive; onDoShare drops the request
     * once this has been cleared.
     */
    public WeakReference<Context> activityContextRef;
    /**
     * The activity that backToLiveRoom relaunches. It stays null until showShareWithActivity sets
     * it.
     */
    public Class<? extends Activity> activityClass;
    /**
     * The single panel instance; null means no panel is attached through the dismiss path or
     * removeShareAlertView.
     */
    public ShareAlertView alertView;
    //回到直播间后再执行的QQ分享
    public XBaseShareItem pendingShareItem;
    /**
     * Set by onResume and cleared by onPause. shouldInterceptShare defers QQ and QZONE shares only
     * while this is false.
     */
    public boolean isResumed;
    public WeakReference<Context> orientationContextRef;//用来判断横竖屏的Context


    //判断横竖屏
    private boolean isLandscape() {
        // Falls back to portrait when no orientation context was set or the context has been
        // collected, so the panel then slides vertically.
        if (this.orientationContextRef != null && this.orientationContextRef.get() != null) {
            android.content.res.Configuration config = this.orientationContextRef.get().getResources().getConfiguration();
            return config.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    public ShareViewManager(IShareInterface.Callback callback, Context activityContext) {
        super(callback);
        activityContextRef = new WeakReference<>(activityContext);
    }

    /**
     * Builds a new ShareAlertView, wires its callbacks and the dismiss animation, and adds it full
     * screen to the window manager. Null callbacks default to this manager. The method overwrites
     * alertView without removing an older panel, so callers check alertView first, as
     * showToolShare does.
     */
    public final void addShareAlertView(Context context, String key, long liveId, final XBaseSocialBaseShareItem.OnShareCreateCallback shareCreateCallback, final XBaseShareView.OnXBaseShareItemListener shareCompleteListener) {
        L.info("ShareTrack", "addShareAlertView...");
        {
            alertView = new ShareAlertView(context);
            alertView.setIsWhite(true);
            alertView.setRoom(UserApi.getRoomid());
            alertView.setOnShareCreateCallback(shareCreateCallback == null ? this : shareCreateCallback);
            XBaseShareView.OnXBaseShareItemListener tempCompleteListener = shareCompleteListener == null ? this : shareCompleteListener;
            alertView.setOnXBaseShareItemListener(tempCompleteListener);

            // The key argument becomes the share title; no other content fields are set here.
            ShareContent content = new ShareContent.ShareContentBuilder()
                    .title(key)
                    .build();
            alertView.setShareContent(content);
            alertView.setLiveId(liveId);
            // Orientation is fixed on the panel once, at creation. The show and dismiss animations
            // read it again each time they run.
            alertView.setLandscape(isLandscape());
            alertView.show(context, new XBaseShareView.OnShareResultListener() {

                /**
                 * 分享失败
                 */
                @Override
                public void onShareFailed(XBaseShareItem shareItem, String error_msg) {
                    ShareResult.ShareReporter.reportFailure(shareItem.getShareType().toString(), shareItem.getContentType().toString(), error_msg);
                }

                /**
                 * 分享成功
                 */
                @Override
                public void onShareSuccess(XBaseShareItem shareItem) {
                    // Sets the local-share flag only when the service is available. A missing
                    // service skips the flag but not the success report.
                    IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                    if (reactService != null){
                        reactService.setLocalShare(true);
                    }
                    ShareResult.ShareReporter.reportSuccess(shareItem.getShareType().toString(), shareItem.getContentType().toString());
                    // Copy items get no success toast. Every other item gets the toast one second
                    // later on the main handler.
                    if (!(shareItem instanceof CopyBaseShareItem)) {
                        // Show the success toast after a delay
                        ArkValue.gMainHandler.postDelayed(() -> {
                            showShareSuccess();
                        }, 1000);
                    }
                }
            });
            alertView.setOnShareAlertClickListener(new ShareAlertView.OnShareAlertClickListener() {
                @Override
                public void dismiss() {
                    L.info("ShareTrack", "addShareAlertView->dismiss...");
                    // Ignores dismiss while an animation runs or after the panel is gone, so a
                    // second tap cannot start a second slide-out or remove the view twice.
                    if (isAnimating || alertView == null) {
                        L.info("ShareTrack", "addShareAlertView->mAnimaing || mShareAlertView == null...");
                        return;
                    }
                    float itemHeight = alertView.getHeight();
                    float itemWidth = alertView.getWidth();
                    // Slides the panel from 0 to its own size along the axis for the current
                    // orientation. For example, a 1080-pixel-wide panel in landscape moves along
                    // translationX from 0 to 1080, off the screen edge, over 400 ms.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(alertView, isLandscape() ? "translationX" : "translationY", 0.f, isLandscape() ? itemWidth : itemHeight);
                    oa.setDuration(400);
                    oa.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            L.info("ShareTrack", "addShareAlertView->onAnimationEnd...");
                            isAnimating = false;
                            // Removes the panel through the context captured at creation and
                            // clears alertView, so the next showToolShare builds a fresh panel.
                            // Both the end and cancel handlers do this, so a cancelled slide still
                            // detaches the panel.
                            if (alertView != null) {
                                alertView.setVisibility(View.GONE);
                                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                wm.removeView(alertView);
                                alertView = null;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            L.info("ShareTrack", "addShareAlertView->onAnimationCancel...");
                            isAnimating = false;
                            if (alertView != null) {
                                alertView.setVisibility(View.GONE);
                                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                wm.removeView(alertView);
                                alertView = null;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    oa.start();
                }
            });

            WindowManager.LayoutParams params = WindowParamsFactory.createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Replaces any flags the factory set rather than adding to them.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr != null) {
                // Without overlay permission the method shows a tip and returns before addView,
                // while alertView still holds the unattached panel.
                boolean doCheckPermissionPass = PermissionHelper2.createOptions().getOverlayPermission().isGranted();
                if (!doCheckPermissionPass) {
                    TipNotifier.showMessage("\u6ca1\u6709\u60ac\u6d6e\u7a97\u6743\u9650", true);
                    return;

                } else {
                    L.info("ShareTrack", "addShareAlertView->WindowManager.addView...");
                    mgr.addView(alertView, params);
                    L.info("ShareTrack", "addShareAlertView->WindowManager.addView end...");
                }
            }
        }
    }

    /**
     * Removes the share alert view and releases it.
     **/
    public void removeShareAlertView() {
        // Detaches both listeners before removal. removeView runs only when the panel has a
        // parent, so a panel that was never added is just dropped. This path uses the application
        // context, not the creation context.
        if (alertView != null) {
            alertView.setOnXBaseShareItemListener(null);
            alertView.setOnShareCreateCallback(null);
            WindowManager mgr = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
            if (mgr != null && alertView.getParent() != null) {
                L.info("ShareTrack", "removeView->mShareAlertView...");
                mgr.removeView(alertView);
            }
            alertView = null;
        }
    }

    //跳回直播间的时候，我们需要去执行这个pendingShareItem
    public void sharePendingItem() {
        // Runs at most once per stored item: pendingShareItem is cleared after the attempt,
        // whether or not an action could be created.
        if (pendingShareItem != null) {
            L.error(TAG, "mQQBaseShareItem\u3002\u3002\u3002");
            XShareAction xShareAction = pendingShareItem.createShareAction();
            if (xShareAction != null) {
                // Reports success or failure and shows the toast after one second, like the
                // panel's own listener, but does not set the local-share flag.
                xShareAction.doShareAction(pendingShareItem, new XBaseShareView.OnShareResultListener() {

                    @Override
                    public void onShareSuccess(XBaseShareItem shareItem) {
                        ShareResult.ShareReporter.reportSuccess(shareItem.getShareType().toString(), shareItem.getContentType().toString());
                        L.info(TAG, shareItem.getShareType() + " \u5206\u4eab\u6210\u529f");
                        ArkValue.gMainHandler.postDelayed(ShareViewManager.this::showShareSuccess, 1000);
                    }

                    @Override
                    public void onShareFailed(XBaseShareItem shareItem, String error_msg) {
                        ShareResult.ShareReporter.reportFailure(shareItem.getShareType().toString(), shareItem.getContentType().toString(), error_msg);
                    }
                });
            } else {
                L.error(TAG, "xShareAction is null");
            }
            pendingShareItem = null;
        }
    }

    public void setPendingShareItem(XBaseShareItem pendingShareItem) {
        this.pendingShareItem = pendingShareItem;
    }


    public void setOrientationContext(Context context) {
        orientationContextRef = new WeakReference<>(context);

    }

    /**
     * Slides the panel in, the reverse of dismiss: from its full height (or its width in
     * landscape) back to 0 over 400 ms. Height and width are zero before the first layout, which
     * is why showToolShare waits for a global layout on a new panel.
     */
    public final void showShareAnimation() {
        if (alertView == null) {
            return;
        }
        L.info("ShareTrack", "showShareAnimation...");
        float itemHeight = alertView.getHeight();
        float itemWidth = alertView.getWidth();
        ObjectAnimator oa = ObjectAnimator.ofFloat(alertView, isLandscape() ? "translationX" : "translationY", isLandscape() ? itemWidth : itemHeight, 0.f);
        oa.setDuration(400);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oa.start();
    }


    /**
     * Takes one of two paths. With no panel, it checks overlay permission, builds a panel and
     * defers the slide-in until layout gives the panel a size. With an existing panel, it updates
     * the adapter title and slides in at once. Calls made during an animation are ignored.
     */
    public void showToolShare(Context context, String title, long liveId, XBaseSocialBaseShareItem.OnShareCreateCallback shareCreateCallback, XBaseShareView.OnXBaseShareItemListener shareCompleteListener) {
        if (isAnimating) {
            return;
        }
        if (alertView == null) {
            if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                TipNotifier.showMessage("\u6ca1\u6709\u60ac\u6d6e\u7a97\u6743\u9650", true);
                L.error(TAG, "showToolShare: \u6ca1\u6709\u60ac\u6d6e\u7a97\u6743\u9650");
                return;
            }
            addShareAlertView(context, title, liveId, shareCreateCallback, shareCompleteListener);
            L.info("ShareTrack", "showToolShare->addOnGlobalLayoutListener...");
            // The listener removes itself on its first layout pass, so the slide-in runs once per
            // new panel. It is skipped if the panel was removed or hidden in the meantime.
            alertView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (alertView == null) {
                        return;
                    }
                    L.info("ShareTrack", "showToolShare->onGlobalLayout,removeOnGlobalLayoutListener...");
                    alertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (!isAnimating && alertView.getVisibility() == View.VISIBLE) {
                        showShareAnimation();
                    }
                }
            });
            L.info("ShareTrack", "showToolShare->VISIBLE1...");
            alertView.setVisibility(View.VISIBLE);
        } else {
            alertView.setShareAdapter(title);
            L.info("ShareTrack", "showToolShare->VISIBLE2...");
            alertView.setVisibility(View.VISIBLE);
            showShareAnimation();
        }
    }

    /**
     * Remembers the activity class for later backToLiveRoom calls, then shows the panel with the
     * default callbacks.
     */
    public void showShareWithActivity(Context context, String key, long liveId, Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
        showToolShare(context, key, liveId, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the panel as part of teardown so the overlay window is not left attached after
        // the manager is destroyed.
        removeShareAlertView();
    }

    private void showShareSuccess() {
        // Show shareSuccess Toast
        ToastUtil.getToastApi().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success));
    }

    /**
     * Handles a signal on the slot with executor id 1. It fetches the share URL first and shows
     * the panel only on success, using the key as the title and the timestamp as the live id.
     */
    @IASlot(executorID = 1)
    public void onDoShare(final KeyTimestamp keyTimestamp) {
        IShareService service = ServiceManager.getInstance().getService(IShareService.class);
        if (service != null) {
            service.getShareUrl(new IShareInfoCallback() {
                @Override
                public void onSuccess() {
                    // The activity may be gone by the time the URL callback arrives; in that case
                    // nothing is shown.
                    if (activityContextRef.get() == null) {
                        return;
                    }
                    showShareWithActivity(activityContextRef.get(), keyTimestamp.key, keyTimestamp.timestamp, activityClass);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Any share deferred while the activity was paused runs here, once the activity is back in
        // front.
        sharePendingItem();
    }

    @Override
    public boolean shouldInterceptShare(XBaseShareItem item) {
        // Only QQ and QZONE items are intercepted, and only while the activity is not resumed. The
        // item is stored and the live-room activity is brought forward, and returning true tells
        // the caller not to share now. A later interception replaces an earlier pending item.
        if (item.getShareType() == XShareType.QQ || item.getShareType() == XShareType.QZONE) {
            if (!isResumed) {
                setPendingShareItem(item);
                backToLiveRoom(ArkValue.gContext, activityClass);
                L.error(TAG, "xShareAction is QQ\u5206\u4eab");
                return true;
            }
        }
        return false;
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing instance of cls and finishes any
     * activities above it. NEW_TASK is required because the activity is started from the
     * application context.
     */
    public static void backToLiveRoom(Context context, Class<? extends Activity> cls) {
        L.info("StartActivity", "backToLiveRoom...");
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ArkValue.gContext.startActivity(intent);
    }
}
