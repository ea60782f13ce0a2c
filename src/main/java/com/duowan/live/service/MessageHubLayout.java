/*
 * Hosts a GLBarrageView in an overlay window pinned to the top of the screen and scrolls text and
 * gift messages across it. The constructor builds the window parameters and a table from gift code
 * to drawable. attach and detach add or remove the window and resume or pause the barrage view,
 * with the attached flag keeping the same view from being added or removed twice. updateWidth
 * keeps the window as wide as the display.
 */
package com.duowan.live.service;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.duowan.live.R;
import com.duowan.live.barrage.GunPowder;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.glbarrage.GLBarrageView;
import com.duowan.live.utils.JDimensUtil;
import com.duowan.live.utils.JUI;
import com.duowan.sdk.yyprotocol.game.GameEnumConstant;
import com.duowan.sdk.yyprotocol.game.GameLiveProto;

/**
 * show message by OpenGL ES.
 */
public class MessageHubLayout extends FrameLayout {

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Mirrors whether this view is currently added to the window manager; only attach and detach
     * change it.
     */
    private boolean attached = false;

    private GLBarrageView barrageView;

    /**
     * Maps a gift code to the drawable id drawn beside that gift.
     */
    private SparseIntArray giftIcons;

    public MessageHubLayout(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        // Overlay type from Android O on, TYPE_PHONE before it.
        windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        windowParams.format = PixelFormat.RGBA_8888;

        // Not touchable and not focusable, so taps and key input go to the app underneath while
        // messages scroll.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // This 120 dp height is provisional: the barrage view's layout height overwrites it below,
        // so JUI.layoutHeight is what the window finally uses.
        windowParams.height = JDimensUtil.dipToPx(context, 120);
        windowParams.gravity = Gravity.TOP;
        windowParams.setTitle("com.duowan.live.MessageHubWindow");

        barrageView = new GLBarrageView(getContext());

        LayoutParams layoutParams = new LayoutParams(JUI.layoutWidth, JUI.layoutHeight);
        barrageView.setLayoutParams(layoutParams);
        addView(barrageView);
        // Width is left at its default here and set to the display width in attach.
        windowParams.height = barrageView.getLayoutParams().height;
        JLog.debug(Developer.Jagle, "w:%d, h%d", windowParams.width, windowParams.height);

        initGiftIcons();
    }

    /**
     * Test item codes reuse the drawables of their counterparts, e.g. TestDigger shares
     * gift_wajueji with Digger, so both show the same icon.
     */
    private void initGiftIcons() {
        giftIcons = new SparseIntArray();
        giftIcons.put(GameEnumConstant.GameItemType.BaQi.getCode(), R.drawable.gift_ba);
        giftIcons.put(GameEnumConstant.GameItemType.MoBai.getCode(), R.drawable.gift_bai);
        giftIcons.put(GameEnumConstant.GameItemType.Treasure.getCode(), R.drawable.gift_baoxiang);
        giftIcons.put(GameEnumConstant.GameItemType.TeaEgg.getCode(), R.drawable.gift_chayedan);
        giftIcons.put(GameEnumConstant.GameItemType.Kengdie.getCode(), R.drawable.gift_keng);
        giftIcons.put(GameEnumConstant.GameItemType.SixSixSix.getCode(), R.drawable.gift_liu);
        giftIcons.put(GameEnumConstant.GameItemType.Meng.getCode(), R.drawable.gift_meng);
        giftIcons.put(GameEnumConstant.GameItemType.Digger.getCode(), R.drawable.gift_wajueji);
        giftIcons.put(GameEnumConstant.GameItemType.SmallApple.getCode(), R.drawable.gift_xiaopingguo);
        giftIcons.put(GameEnumConstant.GameItemType.EnergyStick.getCode(), R.drawable.gift_xueping);
        giftIcons.put(GameEnumConstant.GameItemType.BlueBottle.getCode(), R.drawable.gift_lanxin);
        giftIcons.put(GameEnumConstant.GameItemType.DreamTicket.getCode(), R.drawable.gift_guangbo);
        giftIcons.put(GameEnumConstant.GameItemType.RefuelTicket.getCode(), R.drawable.gift_jiayou);
        giftIcons.put(GameEnumConstant.GameItemType.TestDigger.getCode(), R.drawable.gift_wajueji);
        giftIcons.put(GameEnumConstant.GameItemType.TestSmallApple.getCode(), R.drawable.gift_xiaopingguo);
        giftIcons.put(GameEnumConstant.GameItemType.TestSixSixSix.getCode(), R.drawable.gift_liu);
    }

    public void attach() {
        if (!attached) {
            // Width is read at attach time, so a window attached after a rotation picks up the new
            // display width.
            windowParams.width = getResources().getDisplayMetrics().widthPixels;
            JLog.debug(Developer.Jagle, "w:%d, h:%d", windowParams.width, windowParams.height);
            windowManager.addView(this, windowParams);
            attached = true;
            // Barrage rendering is resumed only while the window is attached and paused again on
            // detach.
            barrageView.onResume();
        }
    }

    public void detach() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
            barrageView.onPause();
        }
    }

    /**
     * Compares the display width with the window's; e.g. when a 1080 x 1920 screen rotates,
     * widthPixels becomes 1920, the window is relaid if attached, and the barrage range grows to
     * 1920. When the widths already match, nothing happens.
     */
    public void updateWidth() {
        int unitWidth = getResources().getDisplayMetrics().widthPixels;
        if (unitWidth != windowParams.width) {
            windowParams.width = unitWidth;

            // While detached, only the stored width changes; attach reads the display width again
            // anyway.
            if (attached) {
                windowManager.updateViewLayout(this, windowParams);
            }
            barrageView.setRange(windowParams.width);
            JLog.debug(Developer.Jagle, "w:%d, h%d", windowParams.width, windowParams.height);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        JLog.info(Developer.Jagle, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void showMessage(String message) {
        barrageView.addTextBarrage(message, GunPowder.TEXT);
        JLog.info(Developer.Jagle, "onReceiverMessage:" + message);
    }

    public void showGift(GameLiveProto.SendItemReqPacket packet) {
        // SparseIntArray.get returns 0 for an absent key, so resId > 0 separates known gifts from
        // unknown ones; the key used is the packet's toUid value.
        int resId = giftIcons.get(packet.toUid.intValue());
        if (resId > 0) {
            barrageView.addGiftBarrage(packet.extra, packet.itemId.intValue(), resId, GunPowder.GIFT);
            JLog.info(Developer.Jagle, "onReceiverGift:" + packet.toUid.intValue() + " " + packet.itemId.intValue());
        } else {
            JLog.error(Developer.Jagle, "unknow gift " + packet.toUid.intValue());
        }
    }

    public boolean isAttached() {
        return attached;
    }
}
