/*
 * Shows three tabbed pages of event lists in a ViewPager, with a button and an indicator view for
 * each tab. A tab click goes through switchToPage, and a swipe goes through the page listener, and
 * both reach applyCurrentItem. That method highlights the tab, asks the adapter to have the
 * matching container request data, and records mCurrentItemId. The presenter returns results
 * through showActiveEvents, which routes them to the container whose containerType matches.
 * onResume repeats the data request for the page last recorded.
 */
package com.dallevex.live.activecenter;

import common.util.StatusBarUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.ui.ArkView;
import com.dallevex.live.accessibility.impl.R;
import com.dallevex.live.activecenter.container.ActivePresenter;
import com.dallevex.live.activecenter.container.AllContainer;
import com.dallevex.live.activecenter.container.BaseActiveContainer;
import com.dallevex.live.activecenter.container.RegisteredContainer;
import com.dallevex.live.activecenter.container.TaskRewardContainer;
import com.duowan.live.common.widget.CustomTitleBar;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import util.SafeLists;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActiveCenterActivity extends BaseFragmentActivity implements View.OnClickListener, ActivePresenter.ActiveDataInterface {
    private static final String TAG = "ActiveCenterActivity";
    /**
     * Intent extra read in onCreate. Its value is passed to each container's constructor, so it is
     * fixed once initView has run.
     */
    public static final String KEY_ENABLE_LGN_JUMP = "key_enable_lgn_jump";
    protected BaseActiveContainer mAllContainer;
    protected BaseActiveContainer mRecruitContainer;
    protected BaseActiveContainer mTaskRewardContainer;

    private ArkView<View> mBtnAll;
    private ArkView<Button> mBtnRegistered;
    private ArkView<Button> mBtnTaskReward;
    private ArkView<Button> mVTabAll;
    private ArkView<View> mVTabRegistered;
    private ArkView<View> mVTabTaskReward;
    private ArkView<ViewPager> mViewPager;
    private ArrayList<BaseActiveContainer> mViewList;
    private ActiveContainerAdapter mAdpter;
    private ActivePresenter activePresenter;
    private boolean isEnableLgnJump;

    //UI
    private ArkView<CustomTitleBar> mTitleBar;
    private ArkView<ImageView> mProgressImg;
    private ArkView<View> mLlNoNetwork;
    private ArkView<View> mTvRetryConnect;
    /**
     * Stays -1 until the first applyCurrentItem call. initView's switchToPage(0) sets it to 0
     * before the first onResume runs.
     */
    public int mCurrentItemId = -1;

    /**
     * Moves the pager and applies the tab state directly, so the highlight and the data request
     * happen at once when the click comes from a tab button.
     */
    private void switchToPage(int index) {
        mViewPager.get().setCurrentItem(index);
        applyCurrentItem(index);
    }

    /**
     * Clears all six selection states first, then sets the button and indicator pair for index. An
     * index outside 0 to 2, such as -1, leaves every tab unselected.
     */
    private void updateTabSelection(int index) {
        mBtnAll.setSelected(false);
        mVTabAll.setSelected(false);
        mBtnRegistered.setSelected(false);
        mVTabRegistered.setSelected(false);
        mBtnTaskReward.setSelected(false);
        mVTabTaskReward.setSelected(false);


        switch (index) {
            case 0:
                mBtnAll.setSelected(true);
                mVTabAll.setSelected(true);
                break;
            case 1:
                mBtnRegistered.setSelected(true);
                mVTabRegistered.setSelected(true);
                break;
            case 2:
                mBtnTaskReward.setSelected(true);
                mVTabTaskReward.setSelected(true);
                break;
            default:
        }
    }

    /**
     * The pager listener is registered before the adapter is set. initView then ends with
     * switchToPage(0), which selects the first tab and requests its data.
     */
    private void initView() {
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickRightMenu() {

            }
        });

        activePresenter = new ActivePresenter(this);
        activePresenter.onCreate();

        mBtnAll.setOnClickListener(this);
        mBtnRegistered.setOnClickListener(this);
        mBtnTaskReward.setOnClickListener(this);

        // Keeps one page on each side of the current page attached, so a neighbouring container is
        // not removed and re-added on every swipe.
        mViewPager.get().setOffscreenPageLimit(1);
        mViewList = new ArrayList<>();
        mAllContainer = new AllContainer(this, isEnableLgnJump);
        // The order of the list sets the page index: 0 is the all container, 1 is the registered
        // container, and 2 is the task reward container. These are the same indexes that onClick
        // and updateTabSelection use.
        SafeLists.add(mViewList, mAllContainer);
        mRecruitContainer = new RegisteredContainer(this, isEnableLgnJump);
        SafeLists.add(mViewList, mRecruitContainer);
        mTaskRewardContainer = new TaskRewardContainer(this, isEnableLgnJump);
        SafeLists.add(mViewList, mTaskRewardContainer);

        mViewPager.get().addOnPageChangeListener(new ActivePageListener(this));
        mAdpter = new ActiveContainerAdapter(mViewList);
        mViewPager.get().setAdapter(mAdpter);
        switchToPage(0);
    }

    /**
     * Static entry point that the static page listener uses to reach the instance method
     * applyCurrentItem.
     */
    public static void selectPage(ActiveCenterActivity activity, int index) {
        activity.applyCurrentItem(index);
    }

    /**
     * Holds the activity only through a WeakReference. Once that reference is cleared, any later
     * page selection is ignored.
     */
    public static class ActivePageListener implements ViewPager.OnPageChangeListener {
        public WeakReference<ActiveCenterActivity> activityRef = null;

        public ActivePageListener(ActiveCenterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * activityRef.get() runs twice; a null from either call means the selection has nowhere to
         * go.
         */
        @Override
        public void onPageSelected(int pos) {
            if ((activityRef.get()) != null) {
                selectPage(activityRef.get(), pos);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public static class ActiveContainerAdapter extends PagerAdapter {
        public ActiveContainerAdapter(ArrayList<BaseActiveContainer> containerList) {
            super();
            this.containers = containerList;
        }

        /**
         * Static wrapper that the activity calls with its own adapter reference.
         */
        public static void refreshContainer(ActiveContainerAdapter adapter, int position) {
            adapter.requestContainerData(position);
        }

        /**
         * 管理内容容器数组
         */
        public ArrayList<BaseActiveContainer> containers;

        @Override
        public int getCount() {
            return containers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Each container is itself the page View. It is added to the pager and returned as the
         * page key, which is why isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = SafeLists.get(containers, position, null);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(SafeLists.get(containers, position, null));
        }

        /**
         * Matches each container's containerType against the pager position, not against its list
         * index. So a page only loads data if its container's type equals its position, and only
         * the first match is asked.
         */
        public final void requestContainerData(int position) {
            if (containers != null) {
                for (BaseActiveContainer container : containers) {
                    if (container.containerType == position) {
                        container.requestData();
                        break;
                    }
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_active_center;
    }

    /**
     * Delivers results to the first container whose type matches. Results for a type that no
     * container has are dropped.
     */
    @Override
    public void showActiveEvents(ArrayList<ActiveEventInfo> eventInfos, int containerType) {
        for (BaseActiveContainer container : mViewList) {
            if (container.containerType == containerType) {
                container.setData(eventInfos);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_all) {
            switchToPage(0);
        } else if (id == R.id.btn_registered) {
            switchToPage(1);
        } else if (id == R.id.btn_task_reward) {
            switchToPage(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
        // The extra must be read before initView, because the containers receive isEnableLgnJump
        // when they are constructed there. With no intent, the flag stays false.
        final Intent intent = getIntent();
        if (intent != null) {
            isEnableLgnJump = intent.getBooleanExtra(KEY_ENABLE_LGN_JUMP, false);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        // After destroy, mAdpter is null, so any later applyCurrentItem or onResume call skips the
        // data refresh.
        if (mAdpter != null) {
            mAdpter = null;
        }
        if (activePresenter != null) {
            activePresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Called from both tab clicks and page swipes. It updates the highlight, requests data for the
     * position when the adapter exists, and then records the position.
     */
    public final void applyCurrentItem(int position) {
        updateTabSelection(position);
        if (mAdpter != null) {
            ActiveContainerAdapter.refreshContainer(mAdpter, position);
        }
        mCurrentItemId = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdpter != null) {
            ActiveContainerAdapter.refreshContainer(mAdpter, mCurrentItemId);
        }
    }

}
