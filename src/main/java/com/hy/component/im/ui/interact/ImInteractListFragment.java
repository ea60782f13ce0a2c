package com.hy.component.im.ui.interact;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.api.IImModel.MsgSession;
import com.duowan.kiwi.base.im.events.NotifyChangeEvent;
import com.duowan.live.ui.widget.BaseViewPager;
import com.duowan.live.R;
import com.dallevex.astuetz.PagerSlidingTabStrip;
import com.dallevex.astuetz.FixLastRedDotTagStrip;
import com.duowan.live.common.widget.CustomTitleBar;
import com.hy.component.im.ui.IMNavigation;
import com.hy.component.im.ui.ImBaseFragment;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Hosts the two interaction tabs: position 0 is comments and position 1 is likes, matching the
 * pager adapter and the report events. It also tracks unread counts and the per-session notify
 * settings.
 */
@IAFragment(R.layout.fragment_interact_list)
public class ImInteractListFragment extends ImBaseFragment {
    public static final String TAG = "ImInteractListFragment";

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<FixLastRedDotTagStrip> mTagStrip;
    private ArkView<BaseViewPager> mViewPager;
    /**
     * -1 means the count has not arrived yet. The two conversation lookups may answer in either
     * order, so each callback re-checks the tab switch with the latest pair.
     */
    private int mCommentMsgCount = -1;
    private int mLikeMsgCount = -1;
    /**
     * Notify settings for the two sessions. They stay 0 until the setting lookup or a
     * NotifyChangeEvent fills them, and they are what the settings screen receives.
     */
    private int mCommentNotify;
    private int mLikeNotify;


    @IASlot
    public void onNotifySettingChange(NotifyChangeEvent event) {
        // Keeps the cached settings in step with changes made elsewhere, keyed by the same session
        // ids the tabs use.
        if (event.uid == 1860462485L) {
            mCommentNotify = event.type;
        } else if (event.uid == 1860749853L) {
            mLikeNotify = event.type;
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interact_list;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
        }
        initView();
        initTabAndBar();
        initNotifySettingData();
    }

    private void initView() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickRightMenu() {
                IMNavigation.imInteractSetting(getFragmentManager(), mCommentNotify, mLikeNotify);
            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickLeft2() {

            }
        });
        FragmentManager fm;
        // getChildFragmentManager exists only from API 17. Older versions fall back to the
        // parent's manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fm = getChildFragmentManager();
        } else {
            fm = getFragmentManager();
        }
        mViewPager.get().setAdapter(new ImInteractPagerAdapter(getActivity(), fm));
        mTagStrip.get().setViewPager(mViewPager.get());
        mViewPager.get().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    Report.event("Click/NoticeCenter/Interaction/Comment", "点击/消息中心/互动通知/评论tab");
                } else if (position == 1) {
                    Report.event("Click/NoticeCenter/Interaction/Like", "点击/消息中心/互动通知/点赞tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Called from both count callbacks. The initial comment count of -1 blocks the switch until
     * the comment count is known.
     */
    private void setCurrentIfLikeTabNeed(int commentCount, int likeCount) {
        if (commentCount == 0 && likeCount > 0) {//若没有评论通知而有点赞通知，则自动跳转至点赞
            mViewPager.get().setCurrentItem(1);
            markSessionRead(1860749853L);
            mTagStrip.get().hideRedDot();
        }
    }

    private void initNotifySettingData() {
        IMService.getModule().getMsgNotifySetting(1860462485L,
            new IImModel.MsgCallBack<Map<Long, Integer>>() {
                @Override
                public void callBack(int resultCode, Map<Long, Integer> data) {
                    // The stored value is replaced only when the map has an entry for the
                    // requested id. Unboxing a missing value into the int field would throw.
                    if (resultCode == 200 && data != null && data.get(1860462485L) != null) {
                        mCommentNotify = data.get(1860462485L);
                    }
                }
            });
        IMService.getModule().getMsgNotifySetting(1860749853L, new IImModel.MsgCallBack<Map<Long,
            Integer>>() {
            @Override
            public void callBack(int resultCode, Map<Long, Integer> data) {
                if (resultCode == 200 && data != null && data.get(1860749853L) != null) {
                    mLikeNotify = data.get(1860749853L);
                }
            }
        });
    }

    private void initTabAndBar() {
        // Tab 0 is shown first, so its session is marked read right away. The like session is
        // marked read only when its tab is reached.
        markSessionRead(1860462485L);
        IMService.getModule().getImConversationById(1860749853L, new IImModel.MsgCallBack<MsgSession>() {
            @Override
            public void callBack(int resultCode, MsgSession data) {
                if (resultCode == 200 && data != null) {
                    mLikeMsgCount = data.getNewMsgCount();
                    setCurrentIfLikeTabNeed(mCommentMsgCount, mLikeMsgCount);
                    // The like badge shows 1–99 as the number and anything above 99 as "99+". A
                    // count of 0 leaves the badge as it is, and a failed lookup hides it.
                    if (mLikeMsgCount > 0 && mLikeMsgCount <= 99) {
                        mTagStrip.get().setRedText(String.valueOf(mLikeMsgCount));
                    } else if (mLikeMsgCount > 99) {
                        mTagStrip.get().setRedText(String.valueOf("99+"));
                    }
                } else {
                    mTagStrip.get().hideRedDot();
                }
            }
        });

        IMService.getModule().getImConversationById(1860462485L,
            new IImModel.MsgCallBack<MsgSession>() {
                @Override
                public void callBack(int resultCode, MsgSession data) {
                    if (resultCode == 200) {
                        // A successful lookup with no session counts as zero comments, which
                        // allows the automatic switch to the like tab.
                        if (data == null) {
                            mCommentMsgCount = 0;
                        } else {
                            mCommentMsgCount = data.getNewMsgCount();
                        }
                        setCurrentIfLikeTabNeed(mCommentMsgCount, mLikeMsgCount);
                    }
                }
            });
        mTagStrip.get().setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int position) {
                if (position == 0) {
                    markSessionRead(1860462485L);
                } else {
                    markSessionRead(1860749853L);
                    mTagStrip.get().hideRedDot();
                }
            }
        });
    }

    /**
     * The session is fetched first because marking it read needs its latest message id. A session
     * that cannot be found is only logged.
     */
    public void markSessionRead(final long sessionId) {
        IMService.getModule().getImConversationById(sessionId, new IImModel.MsgCallBack<MsgSession>() {
            @Override
            public void callBack(int resultCode, MsgSession data) {
                if (resultCode == 200 && data != null) {
                    markSessionRead(data);
                } else {
                    L.info(TAG, "markSessionRead,session:" + sessionId + " not exist");
                }
            }
        });
    }

    /**
     * The result of the mark-read call is ignored.
     */
    private void markSessionRead(MsgSession notifySession) {
        IMService.getModule().markMsgSessionRead(notifySession.getLatestMsgId(), notifySession.getMsgSessionId(),
            new IImModel.MsgCallBack<String>() {
                @Override
                public void callBack(int resultCode, String data) {
                }
            });
    }

    /**
     * Always two pages. Titles come from the string array by position, so the array needs at least
     * two entries.
     */
    private class ImInteractPagerAdapter extends FragmentPagerAdapter {
        private List<String> titleList = new ArrayList<>();

        public ImInteractPagerAdapter(final Context context, final FragmentManager fm) {
            super(fm);
            String[] titles = getResources().getStringArray(R.array.im_interact_array);
            titleList = new ArrayList<>(Arrays.asList(titles));
        }

        @Override
        public Fragment getItem(int position) {
            ImInteractFragment imInteractFragment;
            switch (position) {
                case 0:
                // Any position other than 1 maps to the comment session.
                default:
                    imInteractFragment = ImInteractFragment.newInstance(1860462485L);
                    break;
                case 1:
                    imInteractFragment = ImInteractFragment.newInstance(1860749853L);
                    break;
            }
            return imInteractFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }


}
