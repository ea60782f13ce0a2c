/*
 * Lists anchors recently linked with, read as JSON from the local config key
 * "new_recent_anchor_link". When PC linking is disabled, attaching shows a spinner and waits for a
 * caller to pass the online list to loadData1. loadData1 keeps only saved entries that are online,
 * not PC and not the current user. When PC linking is enabled, loadData2 runs at once and drops
 * only the current user. Both loaders end in updateUI, which shows either the list or the empty
 * tips and stops the spinner.
 */
package com.duowan.live.live.living.anchorlink.linklist;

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
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Description:主播连麦最近连麦播主
 */

public class AnchorLinkRecentListContainer extends BaseViewContainer {

    private ListView mLvRecentList;//最近连麦播主
    private View mProgressView;//ProgressBar的view
    private View mTipsTv;//空列表

    /**
     * One saved partner; the adapter also parses rejection records into this type and compares
     * their time against now.
     */
    public static class RecentLinkData {
        public RecentLinkData(long uid, long yyid, String nick,boolean isPc) {
            this.uid = uid;
            this.yyid = yyid;
            this.nick = nick;
            this.isPc = isPc;
            // Stamps the moment the record was built, in milliseconds; the three-minute rejection
            // check compares against it.
            time = System.currentTimeMillis();
        }

        public long uid;
        public long yyid;
        public String nick;
        public long time;
        public boolean isPc;
    }


    public AnchorLinkRecentListContainer(Context activity) {
        super(activity);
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
        //M351特殊处理 给列表底部添加一个30dp的边距
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvRecentList.getLayoutParams();
            lp.setMargins(0, 0, 0,  Utils.dip2px(getContext(),30));
            mLvRecentList.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        mProgressView.clearAnimation();
        // Without PC linking the list needs the online list first, so the spinner stays until
        // loadData1 or loadData2 reaches updateUI.
        if (!Properties.enablePcLink.get()) {
            showProcess();
        } else {
            loadData2();
        }
    }

    /**
     * Linear scan matching the saved uid against lUid. gameLiveInfos must not be null, or the
     * for-each throws.
     */
    private boolean isOnline1(AnchorLinkRecentListContainer.RecentLinkData info, ArrayList<GameLiveInfo> gameLiveInfos) {
        for (GameLiveInfo item : gameLiveInfos) {
            if (item == null) {
                continue;
            }
            if (item.lUid == info.uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * With PC linking enabled every entry passes. Without it only non-PC entries, or a null info,
     * pass: an entry with isPc true is rejected.
     */
    private boolean isValid(AnchorLinkRecentListContainer.RecentLinkData info) {
        //不支持pc连麦时 不能是pc直播
        if (!Properties.enablePcLink.get()) {
            if (info == null || !info.isPc) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * load data from local config
     *
     * @param gameLiveInfos 直播间信息
     */
    public void loadData1(ArrayList<GameLiveInfo> gameLiveInfos) {
        // An empty default means nothing is saved; the parsed list is then empty and updateUI
        // shows the tips.
        String tips = Config.getInstance(BaseApp.gContext).getString("new_recent_anchor_link", "");
        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> mRecentLinkDatas = (ArrayList<AnchorLinkRecentListContainer.RecentLinkData>)
                ArkUtils.parseJson(tips, new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                }.getType());
        if (!FP.empty(mRecentLinkDatas)) {
            Iterator<AnchorLinkRecentListContainer.RecentLinkData> itr = mRecentLinkDatas.iterator();
            while (itr.hasNext()) {
                AnchorLinkRecentListContainer.RecentLinkData info = itr.next();
                if (info == null) {
                    continue;
                }
                //在线直播
                if ((!isOnline1(info, gameLiveInfos) || !isValid(info) || info.uid == YY.getUid())) {
                    itr.remove();
                    continue;
                }
            }
        }
        updateUI(mRecentLinkDatas);
    }

    /**
     * load data from local config
     */
    public void loadData2() {
        String tips = Config.getInstance(BaseApp.gContext).getString("new_recent_anchor_link", "");
        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> mRecentLinkDatas = (ArrayList<AnchorLinkRecentListContainer.RecentLinkData>)
                ArkUtils.parseJson(tips, new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                }.getType());
        if (!FP.empty(mRecentLinkDatas)) {
            Iterator<AnchorLinkRecentListContainer.RecentLinkData> itr = mRecentLinkDatas.iterator();
            while (itr.hasNext()) {
                AnchorLinkRecentListContainer.RecentLinkData info = itr.next();
                if (info == null) {
                    continue;
                }
                // Same filter as loadData1 minus the online check, so offline partners stay
                // listed.
                if ((!isValid(info) || info.uid == YY.getUid())) {
                    itr.remove();
                    continue;
                }
            }
        }
        updateUI(mRecentLinkDatas);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void updateUI(ArrayList<AnchorLinkRecentListContainer.RecentLinkData> mRecentLinkDatas) {
        // A new adapter is built on every call. In the empty branch it is never set, and the list
        // is just hidden.
        final AnchorLinkRecentListAdapter adapter = new AnchorLinkRecentListAdapter(getContext());
        if (FP.empty(mRecentLinkDatas)) {
            mLvRecentList.setVisibility(GONE);
            mTipsTv.setVisibility(VISIBLE);
        } else {
            mLvRecentList.setVisibility(VISIBLE);
            mTipsTv.setVisibility(GONE);
            adapter.setDataSource(mRecentLinkDatas);
            mLvRecentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Runs in both branches, ending the spinner started in onAttachedToWindow.
        stopProcess();
    }

    /**
     * 显示progress
     */
    private void showProcess() {
        // The same spinner as the online list: one turn per second around the center, repeating
        // until stopProcess.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setDuration(1000);
        rotate.setInterpolator(lir);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotate);
        mProgressView.setVisibility(VISIBLE);
        rotate.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(GONE);
        mProgressView.setAnimation(null);
    }

}
