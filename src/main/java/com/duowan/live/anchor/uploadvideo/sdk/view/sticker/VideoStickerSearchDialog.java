/*
 * Shows a bottom-sheet dialog that hosts the sticker search container and hands picked stickers to
 * the given VideoStickerLayout.IVideoSticker callback. It registers with ArkUtils on construction,
 * so onHide can react to UploadFlag events. On dismiss it unregisters and hides the keyboard. It
 * closes the window only when the owning activity is non-null, not finishing and not destroyed.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.search.IVideoSearchListener;
import com.duowan.live.anchor.uploadvideo.search.VideoStickerSearchContainer;
import com.duowan.live.anchor.uploadvideo.util.SoftKeyBoardListener;
import com.duowan.live.one.util.DisplayUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.tracking2.UploadFlag;

public class VideoStickerSearchDialog extends Dialog {
    /**
     * Held weakly and read in dismissIfAlive to decide whether the window may still be closed.
     */
    public WeakReference<Activity> activityRef;
    public VideoStickerSearchContainer searchContainer;
    public SoftKeyBoardListener keyBoardListener = null;
    public VideoStickerLayout.IVideoSticker stickerCallback;

    public VideoStickerSearchDialog(Activity context, VideoStickerLayout.IVideoSticker stickerCallback) {
        super(context, R.style.VeBottomDialog);
        activityRef = new WeakReference<>(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.ve_fragment_sticker_search);
        // Assigned before initViews, which passes stickerCallback to the container; swapping these
        // two lines would hand the container null.
        this.stickerCallback = stickerCallback;
        initViews();
        ArkUtils.register(this);
    }


    @Override
    public void show() {
        // Calling show while the dialog is already showing closes it instead, so show acts as a
        // toggle.
        if(isShowing()){
            dismiss();
        }else{
            super.show();
        }

    }

    public void initViews(){

        searchContainer = (VideoStickerSearchContainer) findViewById(R.id.sticker_search_container);
        searchContainer.setRvHeight(DisplayUtil.dpToPx(349f));
        searchContainer.setResultVisible(false);
        searchContainer.setListener(new IVideoSearchListener(){
            @Override
            public void onCancel() {
                dismiss();
            }
        });
        // Delayed by 50 ms, so focusing the search field and opening the keyboard happen after
        // construction rather than during it.
        searchContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchContainer.requestSearchFocus();
                UIUtils.showKeyBoard(VideoStickerSearchDialog.this.getContext());
            }
        }, 50);
        searchContainer.setStickerListener(stickerCallback);

    }


    public final boolean isActivityGone(Activity activity) {
        if (activity == null)
            return true;

        if (activity.isFinishing())
            return true;

        if (activity.isDestroyed())
            return true;

        return false;
    }

    public final void dismissIfAlive() {
        Reference activityRef = this.activityRef;
        if (activityRef != null && !isActivityGone((Activity) activityRef.get())) {
            super.dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Unregistering runs even when the activity is gone and the window stays open, so onHide
        // stops receiving events either way.
        ArkUtils.unregister(this);
        UIUtils.hideKeyboard(searchContainer);
        if (keyBoardListener != null)
        {
            keyBoardListener.unregister();
            // Cleared so a repeated dismiss does not unregister the same listener twice.
            keyBoardListener = null;
        }


        dismissIfAlive();
    }

  @IASlot(executorID = 1)
    public void onHide(UploadFlag flag) {
        // Unlike dismiss, hide keeps the dialog and its ArkUtils registration.
        hide();
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Reapplied on every start: full width, content height, pinned to the bottom, with a
        // slide-in and slide-out animation.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.ve_anim_bottom_slide_inout;
        window.setAttributes(params);
    }
}
