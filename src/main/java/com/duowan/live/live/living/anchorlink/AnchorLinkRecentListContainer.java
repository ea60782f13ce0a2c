/*
 * Panel that lists recently linked anchors who are live right now. Calling init inflates the
 * layout; onAttachedToWindow finds the views and starts a rotating progress image. loadData then
 * reads the JSON list saved under "recent_anchor_link" in Config. It keeps only entries whose uid
 * appears in the given GameLiveInfo list and hands the result to updateUI, which shows either the
 * list or a tips text and stops the spinner. loadData uses views found in onAttachedToWindow, so
 * it must run after attachment. The container registers with ArkUtils on create and on resume and
 * unregisters on destroy.
 */
package com.duowan.live.live.living.anchorlink;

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
 * 最近连麦列表
 */
public class AnchorLinkRecentListContainer extends BaseViewContainer{
    private ListView mLvRecentList;
    private View mTipsTv;
    private View mProgressView;

    public AnchorLinkRecentListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_link_recent_list, this, true);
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
        mLvRecentList = (ListView) findViewById(R.id.lv_recent_list);
        // On this device model the list gets a 30 dp bottom margin; the cast requires the list's
        // parent to supply RelativeLayout.LayoutParams.
        if(Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLvRecentList.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvRecentList.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // Any old animation is cleared before showProcess sets a new one, so the spinner starts
        // from a clean state.
        mProgressView.clearAnimation();
        showProcess();

    }

    /**
     * 判断主播是否在线
     */
    private boolean isOnline(RecentLinkData info, ArrayList<GameLiveInfo> gameLiveInfos) {
        // Linear scan that returns true at the first non-null item whose lUid equals the entry's
        // uid. An empty list returns false, which removes every entry. The list must not be null.
        for(GameLiveInfo item : gameLiveInfos) {
            if(item != null) {
                if(item.lUid == info.uid) {
                    return true;
                }
            }

        }
        return false;
    }
    public void loadData(ArrayList<GameLiveInfo> gameLiveInfos) {
        // Despite the local name, this reads the recent-link key, not the reject key the adapter
        // uses.
        String reject_anchor_link = Config.getInstance(BaseApp.gContext).getString("recent_anchor_link", "");

        ArrayList<RecentLinkData> recentLinkDatas = ArkUtils.parseJson(reject_anchor_link, new TypeToken<ArrayList<RecentLinkData>>() {
        }.getType());
        if(!FP.empty(recentLinkDatas)) {
            // Entries are removed through the iterator so the list can shrink while it is walked.
            // Null entries are not removed. Example: stored uids 1, 2 and 3 with only uid 2 live
            // leaves [2].
            Iterator<RecentLinkData> itr = recentLinkDatas.iterator();
            while (itr.hasNext()) {
                RecentLinkData info = itr.next();
                if (info != null) {
                    if(!isOnline(info, gameLiveInfos)) {
                        itr.remove();
                    }
                }

            }
        }


        // The list may be null when nothing is stored; updateUI treats null and empty alike.
        updateUI(recentLinkDatas);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void updateUI(ArrayList<RecentLinkData> recentLinkDatas) {

        // A fresh adapter is made on each call, so each load replaces the previous rows.
        AnchorLinkRecentListAdapter adapter = new AnchorLinkRecentListAdapter(getContext());
        if (FP.empty(recentLinkDatas)) {
            mLvRecentList.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
        } else {
            mLvRecentList.setVisibility(View.VISIBLE);
            mTipsTv.setVisibility(View.GONE);

            adapter.setDataSource(recentLinkDatas);
            mLvRecentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // The spinner is stopped on both the empty and the filled path.
        stopProcess();
    }

    private void showProcess() {
        // One full turn about the view's centre every 1000 ms, at even speed, repeating until
        // stopProcess detaches it.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(anim);
        mProgressView.setVisibility(View.VISIBLE);
        anim.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        mProgressView.setAnimation(null);
    }

    /**
     * Entry kept in the stored JSON lists. When built through this constructor, time is the
     * creation moment in ms; the adapter measures the three-minute window from it.
     */
    public static class RecentLinkData {
        public long uid;
        public String nick;
        public long time;
        public RecentLinkData(long uid, String nick) {
            this.uid = uid;
            this.nick = nick;
            this.time = System.currentTimeMillis();
        }
    }
}
