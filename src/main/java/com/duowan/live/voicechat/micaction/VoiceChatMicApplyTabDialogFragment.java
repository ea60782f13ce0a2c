/*
 * Bottom dialog that lists pending mic applicants on two pages, boss and god, built from one list
 * split by seat type. show() stores the list and the session id. onViewCreated splits the list
 * into two capped lists, builds a two-page ViewPager with titled tabs and opens the page that
 * matches the newest applicant's type. Each page is a cached VoiceChatMicTabLayout bound to its
 * list, the session id and the presenter, which receives accept and reject taps. Later stat
 * updates from the presenter re-split the list and refresh both pages and the tab counts, and
 * successful seat actions remove the uid from both pages. mShown tracks visibility for show, hide
 * and the presenter's isHide check.
 */
package com.duowan.live.voicechat.micaction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import meeting.ActionResponse;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.SlidingTabLayout;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

/**
 * 上麦申请Tab
 */

public class VoiceChatMicApplyTabDialogFragment extends BaseSupportDialogFragment implements IVoiceChatMicApplyView, View.OnClickListener {

    public static final String TAG = "VoiceChatMicApplyTabDialogFragment";

    /**
     * Raw list given to show(). It is only read when the view is created, so a list passed while
     * the dialog is already showing is stored but not displayed until the next view creation.
     */
    private ArrayList<ApplyUser> mApplyUserList;
    private IVoiceChatMicApplyPresenter mPresenter;
    private long mSessionId;
    /**
     * Set before super.show() and cleared on dismiss. isAdded() can still be false just after
     * show() because the fragment transaction commits later, so this flag stops a second show in
     * that gap.
     */
    private boolean mShown;
    private SlidingTabLayout mSlidingTabLayout; //自定义的设定tab的组件
    private ViewPager mViewPager; // viewpager的控件
    private VoiceChatMicApplyAdapter mAdapter;

    private ArrayList<ApplyUser> mApplyBossUserList;
    private ArrayList<ApplyUser> mApplyGodUserList;

    /**
     * Per-page cap: applicants beyond 250 of one seat type are dropped when splitting.
     */
    private static final int MAX_APPLY_MIC_COUNT = 250;

    public static final int TAB_BOSS = 0;
    public static final int TAB_GOD = 1;

    private VoiceChatMicTabLayout mBossLayout;
    private VoiceChatMicTabLayout mGodLayout;
    /**
     * Titles are read once when the class loads and are indexed by TAB_BOSS and TAB_GOD.
     */
    private static final String[] mTitles = {
            ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_tab_boss_title),
            ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_tab_god_title)
    };

    /**
     * -1 matches no tab, so the first switchPage call always applies.
     */
    private int mCurrentItemId = -1;

    /**
     * Reuses the fragment already registered under TAG so that a second instance is not shown;
     * otherwise creates a new one.
     */
    public static VoiceChatMicApplyTabDialogFragment getInstance(FragmentManager fragmentManager) {
        VoiceChatMicApplyTabDialogFragment dialogFragment = (VoiceChatMicApplyTabDialogFragment) fragmentManager.findFragmentByTag(TAG);
        return dialogFragment == null ? new VoiceChatMicApplyTabDialogFragment() : dialogFragment;
    }


    public void show(androidx.fragment.app.FragmentManager fm, ArrayList<ApplyUser> applyUserList, long sessionId) {
        // An empty list never opens the dialog, and the stored list and session id are left as
        // they were.
        if (FP.isCollectionEmpty(applyUserList)) {
            L.info(TAG, "apply list is null or empty, show not show this fragment!!");
            return;
        }
        mApplyUserList = applyUserList;
        mSessionId = sessionId;
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void show(androidx.fragment.app.FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allows closing after the host has saved its state, where a plain dismiss would throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public boolean isHide() {
        return !mShown;
    }

    /**
     * 处理类型
     */
    private void handlerSeatType(List<ApplyUser> applyUserList) {
        // Both lists are cleared and refilled in place, so the same list objects are reused across
        // updates.
        SafeLists.clear(mApplyBossUserList);
        SafeLists.clear(mApplyGodUserList);
        if (FP.isCollectionEmpty(applyUserList)) {
            return;
        }
        for (int i = 0, size = applyUserList.size(); i < size; i++) {
            ApplyUser applyUser = applyUserList.get(i);
            // Seat type 0 goes to the god list, 1 goes to the boss list, and any other value is
            // skipped. Example: 300 type-0 entries fill the god list to 250 and skip the rest; the
            // loop only stops early once both lists hold 250.
            if (applyUser.iSeatType == 0 && mApplyGodUserList.size() < MAX_APPLY_MIC_COUNT) {
                // 大神麦序
                SafeLists.add(mApplyGodUserList, applyUser);
            } else if (applyUser.iSeatType == 1 && mApplyBossUserList.size() < MAX_APPLY_MIC_COUNT) {
                // 老板麦序
                SafeLists.add(mApplyBossUserList, applyUser);
            }

            if (mApplyBossUserList.size() >= MAX_APPLY_MIC_COUNT && mApplyGodUserList.size() >= MAX_APPLY_MIC_COUNT) {
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.HyzsCommDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_voice_chat_mic_apply_tab_dialog_fragment, container, false);
    }

    @Override
    public void onCreatePresenter() {
        // Created once per fragment instance with this dialog as its view; onDestroyPresenter
        // releases it, so a later call builds a new one.
        if (mPresenter == null) {
            mPresenter = new VoiceChatMicApplyPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData uses the pager and tab layout found by initView, so initView runs first.
        initView();
        initData();
        initListener();
    }

    private void initListener() {

    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
    }


    private void initData() {
        // Fresh lists are created on each view creation before mApplyUserList is split into them.
        mApplyBossUserList = new ArrayList<>();
        mApplyGodUserList = new ArrayList<>();
        handlerSeatType(mApplyUserList);
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity());
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);
        setTabTitle();
        setTab(mApplyUserList);
    }

    private void setTab(List<ApplyUser> applyUserList) {
        int tabId = TAB_BOSS;
        if (!FP.isCollectionEmpty(applyUserList)) {
            // The newest applicant is taken to be the last entry: type 0 opens the god page and
            // anything else opens the boss page. Example: a list ending with a type-1 applicant
            // opens TAB_BOSS.
            ApplyUser applyUser = SafeLists.get(applyUserList, applyUserList.size() - 1, null);
            tabId = (applyUser.iSeatType == 0 ? TAB_GOD : TAB_BOSS);
        }
        switchPage(tabId);

    }

    /**
     * 老板位置申请
     */
    private View obtainTabBoss() {
        if (mBossLayout == null) {
            mBossLayout = new VoiceChatMicTabLayout(getActivity(), TAB_BOSS);
        }
        // The layout is cached but rebound each time it is instantiated, which gives it a new
        // adapter over the current boss list and session id.
        mBossLayout.bindData(mApplyBossUserList, mSessionId, mPresenter);
        return mBossLayout;

    }

    /**
     * 大神麦位申请
     */
    private View obtainTabGod() {
        if (mGodLayout == null) {
            mGodLayout = new VoiceChatMicTabLayout(getActivity(), TAB_GOD);
        }
        mGodLayout.bindData(mApplyGodUserList, mSessionId, mPresenter);
        return mGodLayout;

    }

    private void setTabTitle() {
        // Counts come from the split lists, so they reflect the 250 cap and leave out skipped seat
        // types.
        mSlidingTabLayout.getTitleView(TAB_BOSS).setText(
                String.format(ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_tab_boss), mApplyBossUserList.size()));
        mSlidingTabLayout.getTitleView(TAB_GOD).setText(
                String.format(ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_mic_tab_god), mApplyGodUserList.size()));
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, 391 dp high, anchored to the bottom, with a transparent window
            // background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 391f));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onActionSuccess(ActionResponse rsp) {
        // The response is passed to both pages; each one removes the uid only if it holds it.
        if(mBossLayout != null){
            mBossLayout.onActionSuccess(rsp);
        }
        if (mGodLayout != null){
            mGodLayout.onActionSuccess(rsp);
        }

    }

    /**
     * 更新列表
     */
    @Override
    public void updateMicApplyList(ArrayList<ApplyUser> applyUsers) {
        // Re-splits the presenter's list and pushes the capped lists to the pages that exist.
        // Pages not yet instantiated pick up the lists when they are bound.
        handlerSeatType(applyUsers);
        if(mBossLayout != null){
            mBossLayout.updateMicApplyList(mApplyBossUserList);
        }
        if(mGodLayout != null){
            mGodLayout.updateMicApplyList(mApplyGodUserList);
        }
        setTabTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // isHidden is the fragment's hidden state, not mShown, so the dialog closes whenever the
        // fragment pauses while it is not hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the slide in-and-out animation on the dialog window; this needs the dialog to exist
        // at this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    private void switchPage(int id) {
        if (mCurrentItemId == id) {
            L.info(TAG, "switchTitle same id return");
            return;
        }
        mCurrentItemId = id;
        mSlidingTabLayout.setCurrentTab(id);
    }

    public class TabPagerAdapter extends PagerAdapter {
        public Context context;

        public TabPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Fixed at the boss and god pages; positions match TAB_BOSS and TAB_GOD.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case TAB_BOSS:
                    view = obtainTabBoss();
                    break;
                case TAB_GOD:
                    view = obtainTabGod();
                    break;
            }
            // A cached layout may still sit in an old container, and addView throws if the child
            // already has a parent, so it is detached first.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }
    }
}
