/*
 * Dialog for inviting viewers to link up. A ViewFlipper switches between the normal child, which
 * holds a ViewPager with guest and recent-gift tabs kept in step with two radio buttons, and a
 * search container. All three containers share one OnInviteListener. A direct invite posts
 * LiveEvent.InviteUser with the index passed to show and closes the dialog. Checkbox changes
 * collect uids in an InviteUserHolder, which the confirm button posts as
 * LiveEvent.MultiInviteUser. User-leave notices trigger throttled refreshes of every container,
 * and the invite index and type survive recreation through the saved bundle.
 */
package com.duowan.live.live.living.invite;

import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.ToastUtil;

import java.util.ArrayList;

public class InviteFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = InviteFragment.class.getSimpleName();

    /**
     * Minimum gap in milliseconds that tryRefresh keeps between refreshes.
     */
    public static final int REFRESH_INTERVAL = 1000;
    private static final int MSG_REFRESH = 1;

    /**
     * Child indexes of the ViewFlipper: the normal pages and the search view.
     */
    private static final int CHILD_NORMAL = 0;
    private static final int CHILD_SEARCH = 1;

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_TYPE = "key_type";
    /**
     * Pager positions of the two tabs. They match the order in which PagerAdpter adds the
     * containers and the cases in switchTitle.
     */
    private static final int INVITE_GUEST = 0;
    private static final int INVITE_RECENT = 1;

    private int mInviteIndex = 0;
    /**
     * Uptime of the last doRefresh, compared against in tryRefresh.
     */
    private long mLastUpdate = 0;

    private ViewFlipper mVfMain;
    private RadioButton mGuest;
    private RadioButton mRecent;
    private View mConfirmBtn;
    private View mSearchBtn;
    private ViewPager mViewPager;

    /**
     * Created without a looper argument, so it delivers on the thread that builds the fragment. It
     * only handles the delayed refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    doRefresh();
                    break;
            }
        }
    };

    private InviteContainer mInviteGuestContainer;
    private InviteContainer mInviteRecentContainer;
    private InviteContainer mInviteSearchContainer;
    private InviteUserHolder mInviteUserHolder;
    private int mSelectedPage;
    private int mType;

    private InviteBaseAdapter.OnInviteListener mInviteListener = new InviteBaseAdapter.OnInviteListener() {
        @Override
        public void onInvite(long uid) {
            ArkUtils.call(new LiveEvent.InviteUser(getInviteIndex(), uid));
            InviteFragment.this.dismissAllowingStateLoss();
        }

        @Override
        public boolean onCheckedChange(boolean isChecked, long uid) {

            if (isChecked) {
                // The holder decides whether the uid is accepted, and its answer is what gets
                // returned. All lists are refreshed right away so the rows rebind with the new
                // selection.
                isChecked = mInviteUserHolder.addUser(uid);
            } else {
                mInviteUserHolder.removeUser(uid);
            }
            doRefresh();
            return isChecked;
        }

        @Override
        public boolean isChecked(long uid) {
            return mInviteUserHolder.containsUid(uid);
        }

    };

    public static InviteFragment getInstance(FragmentManager fm) {
        // Reuses a fragment already added under TAG, so repeated calls return the same instance.
        InviteFragment f = (InviteFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new InviteFragment();
        }
        return f;
    }

    public void show(FragmentManager manager, int inviteIndex, int type) {
        show(manager, TAG);
        // The index and type are stored after show is requested. onCreate only overrides them from
        // a saved bundle, and onViewCreated later reads mType to build the InviteUserHolder.
        mInviteIndex = inviteIndex;
        this.mType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        if (savedInstanceState != null) {
            mInviteIndex = savedInstanceState.getInt(KEY_INDEX, mInviteIndex);
            mType = savedInstanceState.getInt(KEY_TYPE, mType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, mInviteIndex);
        outState.putInt(KEY_TYPE, mType);
    }

    @Override
    public void onDestroy() {
        // Dropping pending refresh messages keeps doRefresh from running on the containers after
        // the fragment is gone.
        mHandler.removeMessages(MSG_REFRESH);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog gets no title bar and a fully transparent background, so only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.fragment_live_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVfMain = (ViewFlipper) findViewById(R.id.vf_main);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mGuest = (RadioButton) findViewById(R.id.guest);
        mRecent = (RadioButton) findViewById(R.id.recent);
        mConfirmBtn = findViewById(R.id.confirm);
        mSearchBtn = findViewById(R.id.search_btn);

        // The guest and recent containers are created in code for the pager. The search container
        // comes from the layout and is cast to InviteSearchContainer below.
        mInviteGuestContainer = new InviteGuestContainer(getActivity());
        mInviteRecentContainer = new InviteRecentContainer(getActivity());
        mInviteSearchContainer = (InviteContainer) findViewById(R.id.search_container);

        mViewPager.setOnPageChangeListener(new PagerListener());
        // The pager adapter's constructor reads the two containers, so they must exist before this
        // line.
        mViewPager.setAdapter(new PagerAdpter());

        // The root view is clickable and routed to onClick, where an id matching no case falls
        // through to dismissing the dialog.
        view.setClickable(true);
        view.setOnClickListener(this);

        mGuest.setOnClickListener(this);
        mRecent.setOnClickListener(this);

        mConfirmBtn.setOnClickListener(this);
        mInviteGuestContainer.setOnInviteListener(mInviteListener);
        mInviteRecentContainer.setOnInviteListener(mInviteListener);
        mInviteSearchContainer.setOnInviteListener(mInviteListener);

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("Click/Live/Connect/Search", "点击/直播间/连麦贵宾席搜索");
                toggleSearch(true);
            }
        });

        ((InviteSearchContainer) mInviteSearchContainer).setSearchListener(new InviteSearchContainer.SearchListener() {
            @Override
            public void onCancelSearch() {
                toggleSearch(false);
            }
        });

        switchPage(0);
        mVfMain.setDisplayedChild(0);
        mInviteUserHolder = new InviteUserHolder(mType);
    }

    public void toggleSearch(boolean isSearch) {
        // Shows the search child when true, and also tells the search container to enter or leave
        // search mode.
        mVfMain.setDisplayedChild(isSearch ? CHILD_SEARCH : CHILD_NORMAL);
        ((InviteSearchContainer) mInviteSearchContainer).toggleSearch(isSearch);
    }

    private void tryRefresh() {
        // Example: the last refresh ran at 5000 ms. An event at 5400 finds only 400 ms elapsed, so
        // a message is queued for about 6400 unless one is already pending. An event at 6100
        // refreshes at once.
        if (SystemClock.uptimeMillis() - mLastUpdate > REFRESH_INTERVAL) {
            doRefresh();
        } else if (!mHandler.hasMessages(MSG_REFRESH)) {
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL);
        }
    }

    private void doRefresh() {
        // Removing any queued message avoids a second refresh right after this one.
        mHandler.removeMessages(MSG_REFRESH);
        mLastUpdate = SystemClock.uptimeMillis();
        mInviteRecentContainer.doRefresh();
        mInviteGuestContainer.doRefresh();
        mInviteSearchContainer.doRefresh();
    }

    @IASlot(executorID = 1)
    public void onUserLeaveInfoPushed(YYServiceCallback.UserLeaveNotify userInfoNotify) {
        // Leave notices go through the throttle instead of refreshing on each one.
        tryRefresh();
    }

    @Override
    public void onClick(View v) {
        // The tab buttons switch page and return without closing. Confirm with an empty selection
        // shows a toast and stays open. A non-empty confirm posts the uid list and then, like any
        // other clicked view, ends in dismissAllowingStateLoss.
        switch (v.getId()) {
            case R.id.guest:
                if (Properties.isLandscape.get()) {
                    Report.event("Click/Live2/Interaction/Voice/VIP", "点击/直播间/互动/语音连麦/贵宾席");
                }
                switchPage(INVITE_GUEST);
                return;
            case R.id.recent:
                if (Properties.isLandscape.get()) {
                    Report.event("Click/Live2/Interaction/Voice/Lately", "点击/直播间/互动/语音连麦/最近赠礼");
                }
                switchPage(INVITE_RECENT);
                return;
            case R.id.confirm:
                if (mInviteUserHolder.getUidList().size() > 0) {
                    ArkUtils.call(new LiveEvent.MultiInviteUser(mInviteUserHolder.getUidList()));
                } else {
                    ToastUtil.showToast(R.string.live_link_user_empty);
                    return;
                }
                break;
        }
        dismissAllowingStateLoss();
    }

    public int getInviteIndex() {
        return mInviteIndex;
    }

    private void switchPage(int index) {
        // Checks the radio button first, then moves the pager. If the page changes, onPageSelected
        // checks the same button again.
        switchTitle(index);
        mViewPager.setCurrentItem(index);
    }

    private void switchTitle(int index) {
        // Only indexes 0 and 1 have a radio button; any other value leaves the checked state as it
        // is.
        switch (index) {
            case 0:
                mGuest.setChecked(true);
                break;
            case 1:
                mRecent.setChecked(true);
                break;
        }
    }

    private class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Swipes also arrive here, which keeps the radio buttons in step with the visible tab.
            mSelectedPage = i;
            switchTitle(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private class PagerAdpter extends PagerAdapter {
        /**
         * Holds the two container views themselves. Each page's key object is its own view, hence
         * the identity check in isViewFromObject.
         */
        private ArrayList<View> mViewList = new ArrayList<View>();
        private int mPagerNum;

        public PagerAdpter() {
            mViewList.add(mInviteGuestContainer);
            mViewList.add(mInviteRecentContainer);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager releases that position.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, so a container still attached elsewhere is
                // detached before being added to the pager. Failures are only printed, and the
                // view is returned regardless.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Records the last position instantiated, whether or not adding the view
                // succeeded.
                mPagerNum = position;
            }

            return mViewList.get(position);
        }
    }
}
