/*
 * Loads the recent star-show PK partners saved as a JSON array in app config under
 * "recent_star_show_pk" and shows them in a ListView, or a tips view when nothing is left. The
 * current user's own entry is removed first. Loading runs each time the view attaches to a window,
 * after the list, tips and progress views are looked up, because updateUI writes to all three.
 * Between onCreate and onDestroy the container is registered with ArkUtils, so
 * onStarShowUpdatePkList can rebind the cached list on executor 1. RecentData describes one
 * partner entry.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import android.app.Activity;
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
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;

public class StarShowRecentListContainer extends BaseViewContainer {

    private ListView mLvRecentList;
    private Activity mActivity;
    private ArrayList<RecentData> mRecentDatas;
    private View mProgressView;
    private View mTipsTv;

    public StarShowRecentListContainer(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.starshow_pk_recent_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvRecentList = (ListView) findViewById(R.id.lv_recent_list);

        // The extra 30dp bottom margin applies only when the device model string equals this exact
        // value; every other model keeps the layout's margins.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvRecentList.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvRecentList.setLayoutParams(lp);
        }

        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        mProgressView.clearAnimation();
        loadData();
    }

    /**
     * Linear scan that returns the first non-null entry whose lUid equals the entry's uid. It
     * returns null when nothing matches or the list is empty.
     */
    private GameLiveInfo findGameLiveInfo(RecentData info, ArrayList<GameLiveInfo> gameLiveInfos) {
        GameLiveInfo tmp = null;
        for (GameLiveInfo gameLiveInfo : gameLiveInfos) {

            if (gameLiveInfo != null && gameLiveInfo.lUid == info.uid) {
                tmp = gameLiveInfo;
                break;
            }

        }

        return tmp;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * The list comes from whatever was last stored under the config key, with an empty string as
     * default. FP.empty guards against a parse that yields null or no items, and updateUI then
     * shows the tips view.
     */
    public void loadData() {
        String jsonstr = Config.getInstance(BaseApp.gContext).getString("recent_star_show_pk", "");
        ArrayList<RecentData> lst = (ArrayList<RecentData>) ArkUtils.parseJson(jsonstr, new TypeToken<ArrayList<RecentData>>() {}.getType());
        if (!FP.empty(lst)) {
            Iterator<RecentData> itr = lst.iterator();
            while (itr.hasNext()) {
                RecentData d = itr.next();
                // Only the first entry whose uid equals the signed-in user's uid is removed; later
                // duplicates stay. Breaking straight after itr.remove() ends the iteration there.
                if (d != null && d.uid == Properties.uid.get()) {
                    itr.remove();
                    break;
                }
            }
        }
        updateUI(lst);
    }

    @IASlot(executorID = 1)
    public void onStarShowUpdatePkList(final LiveCallback.StarShowUpdatePkList starShowUpdatePkList) {
        // Rebinds only when updateUI has cached a non-empty list; otherwise the event is ignored
        // and the tips view stays as it was.
        if (!FP.empty(mRecentDatas)) { //刷新一次

            final StarShowRecentListAdapter adapter;
            // Reuses the adapter already on the list when it is a StarShowRecentListAdapter, so a
            // refresh only swaps the data source instead of building a new adapter.
            if (mLvRecentList.getAdapter() != null && mLvRecentList.getAdapter() instanceof StarShowRecentListAdapter) {
                adapter = (StarShowRecentListAdapter) mLvRecentList.getAdapter();
            } else {
                adapter = new StarShowRecentListAdapter(mActivity);
            }

            adapter.setDataSource(mRecentDatas);
            mLvRecentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateUI(ArrayList<RecentData> lst) {
        // Cached so a later StarShowUpdatePkList event can rebind the same list without reading
        // config again.
        mRecentDatas = lst;
        StarShowRecentListAdapter adapter = new StarShowRecentListAdapter(mActivity);
        if (FP.empty(lst)) {
            mLvRecentList.setVisibility(GONE);
            mTipsTv.setVisibility(VISIBLE);
        } else {
            mLvRecentList.setVisibility(VISIBLE);
            mTipsTv.setVisibility(GONE);
            adapter.setDataSource(lst);
            mLvRecentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Runs on both the empty and the filled branch, so the progress view ends up hidden either
        // way.
        stopProcess();
    }

    private void showProcess() {
        // Rotates from 0 to 360 degrees about the centre of the view itself (0.5 of its own width
        // and height).
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        // Repeats forever: one full turn per 1000 ms at constant speed, pivoting on the view's
        // centre.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(animation);
        mProgressView.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        // Clearing the animation detaches it, so the hidden view keeps no running rotation.
        mProgressView.setAnimation(null);
    }

    public static class RecentData {

        public long uid;
        public long yyid;
        public String nick;
        public String avatar;
        public long time;
        public boolean isPc;
        public int screenType;

        /**
         * time is stamped with the current wall-clock milliseconds when an entry is built here,
         * not taken from a caller.
         */
        public RecentData(long uid, long yyid, String nick, String avatar, boolean isPc, int screenType) {
            this.uid = uid;
            this.yyid = yyid;
            this.nick = nick;
            this.avatar = avatar;
            this.time = System.currentTimeMillis();
            this.isPc = isPc;
            this.screenType = screenType;
        }
    }
}
