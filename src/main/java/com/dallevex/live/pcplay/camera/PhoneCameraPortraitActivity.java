/*
 * Hosts the portrait phone-camera cast screen: a static starter packs push settings into intent
 * extras, and initView inflates the layout, registers the camera surface callback, sets up the
 * sticker overlay and adds the cast toolbar fragment. After the first layout pass, a one-shot
 * listener caches the root size in SurfacePortHelper and gives the surface and sticker views its
 * portrait rectangle. init and onDestroy flip the shared LiveProperties.isLivePreviewMode flag in
 * opposite directions and reload stickers after each flip. The toolbar fragment reads that flag
 * when it opens the beauty panel.
 */
package com.dallevex.live.pcplay.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.sticker7.StickerCompat;
import app.live.push.SurfacePortHelper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.pcplay.IPhoneCameraView;
import com.dallevex.live.textwidget.event.TextWidgetEvent;
import com.dallevex.live.textwidget.view.LivingStickerView;
import com.dallevex.liveconfig.api.LiveProperties;

public class PhoneCameraPortraitActivity extends PhoneCameraActivity implements SurfaceHolder.Callback, IPhoneCameraView {

    /**
     * startActivity is wrapped in a try block, so any launch exception is printed and the caller
     * stays on its current screen.
     */
    public static void startPhoneCamera(Activity context, int pushType, String url, boolean openAudio, Intent data) {
        try {
            Intent i = new Intent();
            i.setClass(context, PhoneCameraPortraitActivity.class);
            i.putExtra("push_type", pushType);
            i.putExtra("push_url", url);
            i.putExtra("open_audio", openAudio);
            i.putExtra("projection_data", data);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LivingStickerView livingStickerView;

    /**
     * Static accessor used by the anonymous layout listener in initView to reach the sticker view.
     */
    public static LivingStickerView getLivingStickerView(PhoneCameraPortraitActivity cameraPortraitActivity) {
        return cameraPortraitActivity.livingStickerView;
    }

    /**
     * The fragment receives open_audio and push_type as arguments, which it reads in its own
     * onCreate; the presenter is handed over by a setter instead because it does not go into the
     * Bundle.
     */
    public final void showCastFragment() {
        PortCastScreenFragment fragment = PortCastScreenFragment.newInstance();
        Bundle arg = new Bundle();
        arg.putBoolean("open_audio", openAudio);
        arg.putInt("push_type", pushType);
        fragment.setArguments(arg);
        fragment.setPresenter(presenter);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).show(fragment).commit();
        screenFragment = fragment;
    }

    @Override
    public boolean isMicEnabled() {
        // Always reports the microphone as disabled for this screen.
        return false;
    }

    @Override
    public LivingStickerView getStickerView() {
        return livingStickerView;
    }

    @Override
    public void init() {
        super.init();
        // The flag is set to live mode before stickers reload, so loadForCurrentChannel runs in
        // live mode; onDestroy sets it back to preview before reloading.
        LiveProperties.isLivePreviewMode.set(false);
        StickerCompat.getInstance().loadForCurrentChannel();
        if (livingStickerView != null) {
            livingStickerView.onStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores preview mode and reloads stickers for it, then broadcasts
        // TextWidgetEvent.PrimaryEvent through ArkUtils.
        LiveProperties.isLivePreviewMode.set(true);
        StickerCompat.getInstance().loadForCurrentChannel();
        if (livingStickerView != null) {
            livingStickerView.onDestroy();
        }
        ArkUtils.send(new TextWidgetEvent.PrimaryEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        livingStickerView.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike init and onDestroy, this has no null check, so initView must already have
        // assigned livingStickerView when the activity resumes.
        livingStickerView.onEnter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.hyzs_phone_camera_port_activity);
        rootView = findViewById(R.id.root);
        // The root only has a real size after layout, so the size is read in the first global
        // layout callback.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the caching and resizing run only once.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                L.info("phone_camera", "screenSize, surfaceViewWidth=%d, surfaceViewHeight=%d", rootView.getWidth(), rootView.getHeight());
                SurfacePortHelper.INSTANCE.setCachedScreenSize(new Point(rootView.getWidth(), rootView.getHeight()));
                Rect rect = SurfacePortHelper.INSTANCE.getPortFullRect();
                // If the computed rect has a zero top or bottom, both views keep their
                // layout-defined size.
                if (rect.top == 0 || rect.bottom == 0) {
                    return;
                }
                setViewRect(surfaceView, rect);
                setViewRect(getLivingStickerView(PhoneCameraPortraitActivity.this), rect);
            }
        });
        View statusBar = findViewById(R.id.status_bar);
        // The status bar placeholder's height is set to the system status bar height so the
        // content below starts beneath it.
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        ViewGroup.LayoutParams lpStatusView = statusBar.getLayoutParams();
        lpStatusView.height = statusBarHeight;
        surfaceView = findViewById(R.id.camera_surface_view);
        // This activity receives the surface created, changed and destroyed callbacks for the
        // camera preview.
        surfaceView.getHolder().addCallback(this);
        livingTagView = findViewById(R.id.iv_living_tag);
        networkContainer = findViewById(R.id.network_container);
        networkContainer.setEnableUploadSpeed(true);
        // Back button clicks go to this activity's own click handler.
        findViewById(R.id.iv_back).setOnClickListener(this);
        livingStickerView = findViewById(R.id.living_sticker_view);
        livingStickerView.setShowGiftCount(false);
        // The toolbar fragment is added only after all views are looked up, because
        // showCastFragment reads openAudio, pushType and presenter.
        showCastFragment();
    }
}
