/*
 * Shows the users who sent gifts, each with an invite button supplied by
 * AudienceLinkGiftListAdapter. When the view attaches it starts a spinner and sends
 * LiveInterface.GetPropUserList on the ArkUtils bus. The reply arrives in onGetPropUserList, which
 * either builds a new adapter from the returned map or shows a tips view when there are no users,
 * and then stops the spinner. Bus registration happens in onCreate and onResume and is removed in
 * onDestroy.
 */
package com.duowan.live.live.living.audiencelink;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

/**
 * 观众连麦送礼用户列表
 */
public class AudienceLinkGiftListContainer extends BaseViewContainer{

    private ListView mLvGiftList;
    private View mProgressView;
    private View mTipsTv;

    public AudienceLinkGiftListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.audience_link_gift_list , this , true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvGiftList = (ListView)findViewById(R.id.lv_gift_list);
        // On devices whose Build.MODEL is exactly "M351", the list gets a 30dp bottom margin,
        // converted to pixels.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLvGiftList.getLayoutParams();
            lp.setMargins(0,0,0,Utils.dip2px(getContext(), 30));
            mLvGiftList.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        mProgressView.clearAnimation();
        // The spinner starts before the request is sent so it covers the wait, and
        // onGetPropUserList is where it is stopped.
        showProcess();
        ArkUtils.send(new LiveInterface.GetPropUserList());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @IASlot(executorID = 1)
    public void onGetPropUserList(LiveCallback.GetPropUserListSuccess propListSuccess) {
        // When FP.empty reports no users, the list is hidden and the tips view takes its place.
        if (FP.empty(propListSuccess.propUserList)) {
            mLvGiftList.setVisibility(GONE);
            mTipsTv.setVisibility(VISIBLE);
        } else {
            mLvGiftList.setVisibility(VISIBLE);
            mTipsTv.setVisibility(GONE);
            // Creates a new adapter for every reply instead of reusing the previous one, so each
            // reply fully replaces the rows.
            AudienceLinkGiftListAdapter adapter = new AudienceLinkGiftListAdapter(getContext());
            adapter.setCustomDataSource(propListSuccess.propUserList);
            mLvGiftList.setAdapter(adapter);
        }
        // Runs after either branch, so the spinner stops whether or not any users came back.
        stopProcess();
    }

    private void showProcess() {
        // Spins one full turn around the view's centre every 1000 ms, and it repeats until
        // stopProcess clears the animation.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(anim);
        mProgressView.setVisibility(VISIBLE);
        anim.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(GONE);
        mProgressView.setAnimation(null);
    }

    /**
     * Row data shared with the adapter: uid is the id an invite click sends, and nick is the name
     * the row displays.
     */
    public static class LinkData {
        public long uid;
        public String nick;

        public LinkData(long uid, String nick) {
            this.uid = uid;
            this.nick = nick;
        }
    }
}
