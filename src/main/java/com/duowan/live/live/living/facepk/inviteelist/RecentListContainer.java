/*
 * Lists the anchors recently PK'd who are still live. On attach it finds its views and starts a
 * spinning progress image. A caller then passes the current live list to loadData. loadData reads
 * the JSON list under "recent_face_pk" from Config, drops entries whose uid is not in the live
 * list, and gives the rest to updateUI. updateUI shows either the list or a tip and always stops
 * the spinner. RecentData is the record type parsed from both the recent and the reject lists.
 */
package com.duowan.live.live.living.facepk.inviteelist;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 最近PK过且在线的主播列表的container
 */
public class RecentListContainer extends BaseViewContainer {

    private ListView mLvRecentList;
    private View mProgressView;
    private View mTipsTv;

    public RecentListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.anchor_link_recent_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration with ArkUtils is done in both onCreate and onResume, and undone only in
        // onDestroy.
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
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvRecentList = (ListView) findViewById(R.id.lv_recent_list);
        // On devices whose model string is exactly "M351", the list gets a 30dp bottom margin. The
        // cast requires the list's parent to be a RelativeLayout.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvRecentList.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30f));
            mLvRecentList.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // Any animation left on the progress view is cleared before showProcess attaches a new
        // one.
        mProgressView.clearAnimation();
        showProcess();
    }


    /**
     * Linear scan that stops at the first GameLiveInfo whose lUid equals the record's uid,
     * skipping null items. The for-each loop throws NullPointerException if gameLiveInfos is null,
     * so callers must pass a list, even an empty one.
     */
    private boolean isOnline(RecentData info, ArrayList<GameLiveInfo> gameLiveInfos) {
        boolean isOnline = false;
        for (GameLiveInfo item : gameLiveInfos) {
            if (item != null) {
                if (item.lUid == info.uid) {
                    isOnline = true;
                    break;
                }
            }
        }
        return isOnline;
    }

    public void loadData(ArrayList<GameLiveInfo> gameLiveInfos) {
        // The empty-string default goes through parseJson, and the FP.empty check below covers a
        // null or empty result.
        String tips = Config.getInstance(BaseApp.gContext).getString("recent_face_pk", "");

        ArrayList<RecentData> recentDatas = (ArrayList<RecentData>)
                ArkUtils.parseJson(tips, new TypeToken<ArrayList<RecentData>>() {}.getType());

        if (!FP.empty(recentDatas)) {
            // Removing through the Iterator avoids ConcurrentModificationException during the
            // scan. Null entries are neither checked nor removed, so they stay in the list.
            Iterator<RecentData> itr = recentDatas.iterator();
            while (itr.hasNext()) {
                RecentData info = itr.next();
                if (info != null) {
                    boolean isFind = isOnline(info, gameLiveInfos);
                    if (!isFind) {//不在线了移除数据
                        itr.remove();
                    }
                }
            }
        }
        // Reached even when recentDatas is null or empty, so the spinner still stops and the tip
        // view is shown.
        updateUI(recentDatas);
    }

    private void updateUI(ArrayList<RecentData> recentDatas) {
        // A new adapter is created on each call, replacing the previous one only in the non-empty
        // branch.
        RecentListAdapter adapter = new RecentListAdapter(getContext());
        if (FP.empty(recentDatas)) {
            mLvRecentList.setVisibility(GONE);
            mTipsTv.setVisibility(VISIBLE);
        } else {
            mLvRecentList.setVisibility(VISIBLE);
            mTipsTv.setVisibility(GONE);

            adapter.setDataSource(recentDatas);
            mLvRecentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        stopProcess();
    }


    private void showProcess() {
        // Pivots at the view's centre (0.5, 0.5 relative to itself) and turns 0 to 360 degrees in
        // 1000 ms at constant speed, restarting forever until stopProcess clears it.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000l);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(anim);
        mProgressView.setVisibility(View.VISIBLE);
        anim.start();
    }
    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        // Detaching the animation after hiding the view stops the infinite rotation from holding
        // on to the view.
        mProgressView.setAnimation(null);
    }

    /**
     * The constructor stamps time with the current wall-clock millis. The adapter compares that
     * value with the three-minute window when the record comes from the reject list.
     */
    public static class RecentData {
        public long uid; // 主播uid
        public long yyid; //yy号
        public String nick; //昵称
        public long time; //记录时间

        public RecentData(long uid, long yyid, String nick) {
            this.uid = uid;
            this.yyid = yyid;
            this.nick = nick;
            this.time = System.currentTimeMillis();
        }
    }
}
