/*
 * Shows mic applicants in a bottom dialog with two pager tabs, splitting them by seat type: type 1
 * goes to the boss tab and type 0 to the god tab, with at most 250 applicants per tab. show(...)
 * stores the list and session id. onViewCreated then splits the list, builds both pages and titles
 * each tab with its count. The presenter created here later calls updateMicApplyList to re-split
 * the list and refresh the pages and titles, and calls onActionSuccess to forward seat action
 * results. mShown tracks whether the dialog is meant to be visible, and the presenter reads it
 * through isHide() to drop events.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.HUYA.ApplyUser;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.SlidingTabLayout;
import com.duowan.live.liveroom.R;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;

import java.util.ArrayList;
import java.util.List;

public class VoiceChatMicApplyTabDialogFragment extends BaseDialogFragment implements View.OnClickListener,IVoiceChatMicApplyView {
    public static final String TAG = "VoiceChatMicApplyTabDialogFragment";

    private VoiceChatMicApplyAdapter mAdapter;

    /**
     * Set before super.show so that a second call made before the fragment is added does not show
     * it twice; dismiss() clears it.
     */
    private boolean mShown;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private IVoiceChatMicApplyPresenter mPresenter;
    public static final int TAB_BOSS = 0;
    public static final int TAB_GOD = 1;
    /**
     * Created lazily by the pager adapter, so both stay null until their page is first
     * instantiated; updates skip a null page.
     */
    private VoiceChatEvents mBossLayout,mGodLayout;
    private long mSessionId;

    /* 当前选中的项*/
    private int mCurrentItemId = -1;

    /**
     * The list from the last show(...) call; it is only used to build the tabs in initData.
     */
    private ArrayList<ApplyUser> mApplyUserList;
    private ArrayList<ApplyUser> mApplyBossUserList;
    private ArrayList<ApplyUser> mApplyGodUserList;
    private static final int MAX_APPLY_MIC_COUNT = 250;

    /**
     * Reuses a fragment already registered under TAG, so repeated opens do not stack dialogs.
     */
    public static VoiceChatMicApplyTabDialogFragment getInstance(FragmentManager fm) {
        VoiceChatMicApplyTabDialogFragment f = (VoiceChatMicApplyTabDialogFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new VoiceChatMicApplyTabDialogFragment();
        }
        return f;
    }

    @Override
    protected void onCreatePresenter() {
        if (mPresenter == null) {
            mPresenter = new VoiceChatMicApplyPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // Cleared so that onResume and onPause skip the presenter after it is destroyed.
            mPresenter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.voice_chat_mic_apply_tab_dialog_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;//添加动画
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {

            // Full width, 391 dp high, anchored to the bottom, with a transparent window
            // background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 391));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView finds the pager and tab layout that initData uses, and initData
        // must create the two lists before handlerSeatType clears them and setTabTitle reads their
        // sizes.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
    }

    /**
     * Built once from the global context when the class loads; index 0 is the boss title and index
     * 1 the god title, matching TAB_BOSS and TAB_GOD.
     */
    private static final String[] mTitles = {ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_tab_boss_title),ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_tab_god_title)};

    private void initData() {
        mApplyBossUserList = new ArrayList<>();
        mApplyGodUserList = new ArrayList<>();

        handlerSeatType(mApplyUserList);
        MicApplyPagerAdapter adapter = new MicApplyPagerAdapter(getActivity());
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager,mTitles);
        setTabTitle();
        setTab(mApplyUserList);
    }

    private void setTab(List<ApplyUser> applyUserList){
        // Worked example: if the last applicant has seat type 0, the god tab opens. Seat type 1,
        // any other value or an empty list leaves the boss tab.
        int showTab = TAB_BOSS;
        if(!FP.empty(applyUserList)){
            /** 根据最后一个申请者的座位类型选择显示的tab*/
            int seatType = applyUserList.get(applyUserList.size()-1).iSeatType;
            if( seatType == 0){
                showTab = TAB_GOD;
            }else if(seatType == 1){
                showTab = TAB_BOSS;
            }
        }
        switchPage(showTab);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
    }


    public void show(FragmentManager manager, ArrayList<ApplyUser> applyUsers,long sessionId) {
        // An empty list neither shows the dialog nor replaces the stored list and session id.
        if (FP.empty(applyUsers)) {
            L.info(TAG, "apply list is null or empty, show not show this fragment!!");
        } else {
            this.mApplyUserList = applyUsers;
            this.mSessionId = sessionId;
            // When the dialog is already open, the new list and session id are stored, but the
            // open tabs are not rebuilt here.
            if (isAdded() || mShown) {
                return;
            }
            mShown = true;
            super.show(manager, TAG);
        }
    }

    /**
     * Uses whatever list was stored earlier; with none, handlerSeatType sees an empty list and
     * both tabs start empty.
     */
    public void show(FragmentManager manager) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids a failure when dismissal happens after state is saved. hide()
        // and onPause both come through here, so mShown is always cleared.
        super.dismissAllowingStateLoss();
        mShown = false;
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

        // isHidden() is the fragment's own hidden flag, not mShown, so pausing a visible dialog
        // closes it.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public boolean isHide() {
        return !mShown;
    }

    @Override
    public void updateMicApplyList(ArrayList<ApplyUser> applyUsers) {

        // Re-splits into the same two list objects that the pages received in setData, and then
        // hands them to each page again.
        handlerSeatType(applyUsers);
        if(this.mBossLayout != null){
            mBossLayout.updateMicApplyList(this.mApplyBossUserList);
        }

        if(this.mGodLayout != null){
            mGodLayout.updateMicApplyList(this.mApplyGodUserList);
        }
        setTabTitle();
    }

    @Override
    public void onActionSuccess(VoiceChatCallback.MeetingActionEvent event){
        /**任意一个方面同意成功，都刷新列表*/
        if(this.mBossLayout != null){
            mBossLayout.onActionSuccess(event);
        }

        if(this.mGodLayout != null){
            mGodLayout.onActionSuccess(event);
        }

    }

    private void switchPage(final int currentItemId) {
        // mCurrentItemId starts at -1, so the first call always selects a tab; repeated calls with
        // the same tab are ignored.
        if(mCurrentItemId == currentItemId){
            L.info(VoiceChatMicApplyTabDialogFragment.TAG, "switchTitle same id return");
            return;
        }
        mCurrentItemId = currentItemId;
        mSlidingTabLayout.setCurrentTab(mCurrentItemId);
    }

    private void setTabTitle(){
        // Each title formats its tab's count; for example, 3 boss applicants put 3 into the boss
        // title string.
        mSlidingTabLayout.getTitleView(0).setText(String.format(ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_tab_boss),this.mApplyBossUserList.size()));
        mSlidingTabLayout.getTitleView(1).setText(String.format(ArkValue.gContext.getResources().getString(R.string.voice_chat_mic_tab_god),this.mApplyGodUserList.size()));
    }

    @Override
    public void onClick(View view) {
    }

    private View obtainTabBoss() {
        // The page view is reused across instantiations; setData gives it the current lists,
        // session id and presenter each time.
        if(this.mBossLayout == null) {
            mBossLayout = new VoiceChatEvents(getActivity(),TAB_BOSS);
        }
        mBossLayout.setData(this.mApplyBossUserList,this.mSessionId,this.mPresenter);
        return mBossLayout;
    }

    private View obtainTabGod(){
        if(this.mGodLayout == null){
            mGodLayout = new VoiceChatEvents(getActivity(),TAB_GOD);
        }
        mGodLayout.setData(this.mApplyGodUserList,this.mSessionId,this.mPresenter);
        return mGodLayout;
    }

    private void handlerSeatType( List<ApplyUser> applyUserList){
        // The lists are cleared in place rather than replaced, so the objects handed to the pages
        // stay the same.
        mApplyBossUserList.clear();
        mApplyGodUserList.clear();
        if(!FP.empty(applyUserList)){
            for (ApplyUser user: applyUserList){
                // Seat type 0 goes to god and 1 goes to boss; other values are dropped. Each tab
                // keeps its first 250 applicants, so with 300 type-0 applicants, entries 251–300
                // are skipped. The loop ends early once both tabs are full.
                if(user.iSeatType == 0 && mApplyGodUserList.size() < MAX_APPLY_MIC_COUNT) {
                    mApplyGodUserList.add(user);
                } else if(user.iSeatType == 1 && mApplyBossUserList.size() < MAX_APPLY_MIC_COUNT){
                    mApplyBossUserList.add(user);
                }

                if(mApplyBossUserList.size() >= MAX_APPLY_MIC_COUNT && mApplyGodUserList.size() >= MAX_APPLY_MIC_COUNT){
                    break;
                }
            }
        }
    }

    private class MicApplyPagerAdapter extends PagerAdapter {
        private Context context;

        public MicApplyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Exactly two pages, at positions TAB_BOSS and TAB_GOD.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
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
            // Page views are cached and reused, so a view may still have its old parent; Android
            // rejects addView for a child that already has a parent.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);//取消原来的parent.
            }
            container.addView(view);
            return view;
        }
    }
}
