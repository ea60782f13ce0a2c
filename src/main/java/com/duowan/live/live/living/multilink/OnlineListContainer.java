/*
 * Shows the results of an online anchor search. search starts a spinning progress view and posts a
 * SytatoSearch request through ArkUtils. onSytatoSearch receives the response while the container
 * is registered (between onCreate and onDestroy), stops the spinner and fills the list. The
 * current user's own entry is dropped from the results before they reach an OnlineListAdapter, and
 * an empty result swaps the list for a no-data layout. The last LinkData given to
 * updateInviteStatus is kept so that an adapter created later starts with the same invite state.
 */
package com.duowan.live.live.living.multilink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 线上主播：搜索列表
 */
public class OnlineListContainer extends BaseViewContainer {
    private ListView mLvOnlineList;
    private View mProgressView;
    private LinearLayout mLlNoData;

    /**
     * Latest link state from updateInviteStatus; getAdapter hands it to every adapter it creates,
     * so rows bound after the change still show the right invite status.
     */
    private LinkData mLinkData;

    public OnlineListContainer(Context context) {
        super(context);
    }

    public OnlineListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_link_online_list, this, true);
        initViews();
    }

    private void initViews() {
        mLvOnlineList = (ListView) findViewById(R.id.lv_online_list);
        mProgressView = findViewById(R.id.progress_img);
        // Clears any animation left on the progress view so it does not spin before showProcess
        // runs.
        mProgressView.clearAnimation();
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration lets ArkUtils deliver the SytatoSearch response to onSytatoSearch;
        // onDestroy undoes it.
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
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Removes the first entry whose presenter id equals the current uid from Properties, changing
     * the caller's list in place. Null entries are skipped, and any later duplicate stays because
     * the loop stops after one removal.
     */
    private void removeMyInfo(ArrayList<SSPresenterInfo> infos) {
        Iterator<SSPresenterInfo> it = infos.iterator();
        while(it.hasNext()) {
            SSPresenterInfo info = it.next();
            if (info != null && info.lPresenterId == Properties.uid.get()) {
                it.remove();
                break;
            }
        }

    }

    private void updatePresenterInfos(ArrayList<SSPresenterInfo> infos) {
        // The emptiness check runs on the response as received, before the user's own entry is
        // taken out.
        if (FP.empty(infos)) {
            mLvOnlineList.setVisibility(View.GONE);
            mLlNoData.setVisibility(VISIBLE);
        } else {
            mLvOnlineList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(GONE);

            removeMyInfo(infos);
            updateData(infos);
        }
    }

    /**
     * Reuses the adapter already on the list when it is an OnlineListAdapter. Otherwise it builds
     * a new one seeded with mLinkData but does not attach it; updateData does that.
     */
    private OnlineListAdapter getAdapter() {
        OnlineListAdapter adapter;
        if (mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof OnlineListAdapter) {
            adapter = (OnlineListAdapter) mLvOnlineList.getAdapter();
        } else {
            adapter = new OnlineListAdapter(getContext());
            adapter.setLinkData(mLinkData);
        }

        return adapter;
    }

    private void updateData(ArrayList<SSPresenterInfo> infos) {
        if (!FP.empty(infos)) {
            OnlineListAdapter adapter = getAdapter();
            // For a freshly built adapter this attaches it; for a reused one it rebinds the same
            // object.
            mLvOnlineList.setAdapter(adapter);
            adapter.setDataSource(infos);
            adapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onSytatoSearch(LiveCallback.SytatoSearch notify) {
        // A notification without a response or presenter vector is ignored and leaves the spinner
        // running.
        if(notify != null && notify.resp != null && notify.resp.getVPresenters() != null) {
            stopProcess();
            updatePresenterInfos(notify.resp.getVPresenters());
        }
    }

    private void showProcess() {
        // One full turn around the view's centre (0.5 of its own width and height) every 1000 ms
        // at constant speed, restarting without end until stopProcess drops it.
        final RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(animation);

        mProgressView.setVisibility(VISIBLE);
        animation.start();
    }

    private void stopProcess() {
        // Hiding the view and dropping the animation together stop the endless rotation set up in
        // showProcess.
        mProgressView.setVisibility(GONE);
        mProgressView.setAnimation(null);
    }

    /**
     * The spinner is shown before the request goes out. onSytatoSearch hides it when a usable
     * response arrives.
     */
    void search(String key) {
        showProcess();
        ArkUtils.send(new LiveInterface.SytatoSearch(key));
    }

    protected void updateInviteStatus(LinkData linkData) {
        // Stored first so adapters that getAdapter builds later also pick up this state.
        mLinkData = linkData;
        OnlineListAdapter adapter = getAdapter();
        if (adapter != null) {
            getAdapter().setLinkData(linkData);
        }
    }
}
