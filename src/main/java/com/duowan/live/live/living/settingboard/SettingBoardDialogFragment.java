/*
 * Shows a right-anchored settings dialog for a live broadcast, with buttons laid out on grid pages
 * inside a ViewPager and a row of dots marking the current page. appendItemDatas builds an ordered
 * list of ItemData from ChannelConfig, Properties flags and the presenter's LiveConfig.
 * ViewPagerAdpter splits that list into pages of mPageSize, each a WrapGridView whose
 * GridViewAdapter shows one slice of it. Clicks from every grid arrive at onItemClick, which uses
 * mCurrIndex to turn the page-relative position into a list index, and dealClick then acts on the
 * item's icon id. Toggle items change state and then rebuild the list and pager; the other items
 * hide this dialog and open another fragment with the same presenter.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.WrapGridView;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.giftvote.GiftVoteFragment;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SettingBoardDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "SettingBoardDialogFragment";
    /**
     * Set to true when show adds the fragment, and back to false in hide, dismiss and onDismiss.
     * It stops a second show call from adding the fragment again before the first add has taken
     * effect.
     */
    private boolean mShown = false;

    /**
     * Weak, so the dialog does not keep the presenter alive. If it is unset or cleared,
     * appendItemDatas catches the NullPointerException and leaves out the flash or mirror item;
     * most click actions then do nothing.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;

    public void setLivingPresenter(ILivingPresenter presenter) {
        mLivingPresenter = new WeakReference<>(presenter);
    }

    private ViewPager mViewPager;
    private LinearLayout mLlDot;

    /**
     * Starts at 8, but onCreate sets it to 12 before any page or dot is built.
     */
    private int mPageSize = 8;
    /**
     * The page to show. setPageIndex sets it before the view exists, and onPageSelected updates it
     * only when there are two or more pages. onItemClick multiplies it by mPageSize to find the
     * clicked item.
     */
    private int mCurrIndex = 0;

    public void setPageIndex(int pageIndex) {
        mCurrIndex = pageIndex;
    }

    /**
     * Returns the fragment already registered under TAG if there is one, so repeated calls reuse
     * the same instance. Otherwise it returns a new instance that is not yet added.
     */
    public static SettingBoardDialogFragment getInstance(FragmentManager fm) {
        SettingBoardDialogFragment fragment = (SettingBoardDialogFragment) fm.findFragmentByTag(TAG);

        if (fragment == null) {
            fragment = new SettingBoardDialogFragment();
        }

        return fragment;
    }

    /**
     * The order of this list is the order of the buttons across pages. The list object is cleared
     * and refilled in place, never replaced, so GridViewAdapter instances that hold it always see
     * the current contents.
     */
    private ArrayList<ItemData> mItemDatas = new ArrayList<>();

    /**
     * Rebuilds every item from the current state. The icon ids also act as action keys in
     * dealClick, so each toggle's icon must match its current state. The list has 11 fixed items
     * plus up to 3 flagged ones: 11 to 14 items, or one fewer if the camera item is skipped. At 12
     * per page that gives one or two pages.
     */
    private void appendItemDatas() {
        mItemDatas.clear();

        mItemDatas.add(new ItemData(R.drawable.setting_beauty_btn, R.string.beauty_face));
        mItemDatas.add(new ItemData(R.drawable.setting_camera_btn, R.string.camera_header));
        // If the presenter, its config or its living params is missing, the NullPointerException
        // skips only this item. Every later item then moves up one position.
        try {
            LiveConfig liveConfig = mLivingPresenter.get().getLiveConfig();
            // The back camera gets the flash toggle. Any other camera type gets the mirror toggle.
            // For example, a front camera with mirroring off shows setting_mirror_open_btn with
            // open_mirror.
            if (liveConfig.getCamaraType() == LivingParams.CameraType.FACING_BACK) {
                int iconId = liveConfig.isFlashlightOn() ? R.drawable.setting_flash_open_btn : R.drawable.setting_flash_close_btn;
                int textId = liveConfig.isFlashlightOn() ? R.string.open_flash_light : R.string.close_flash_light;
                mItemDatas.add(new ItemData(iconId, textId));
            } else {
                int iconId = !liveConfig.getLivingParams().isMirror() ? R.drawable.setting_mirror_open_btn : R.drawable.setting_mirror_close_btn;
                int textId = !liveConfig.getLivingParams().isMirror() ? R.string.open_mirror : R.string.close_mirror;
                mItemDatas.add(new ItemData(iconId, textId));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mItemDatas.add(new ItemData(R.drawable.setting_share_btn, R.string.share));
        mItemDatas.add(new ItemData(R.drawable.setting_clarity_btn, R.string.clarity));
        mItemDatas.add(new ItemData(R.drawable.setting_chat_btn, R.string.chat_setting));

        // The link item's icon and text are taken from ChannelConfig.anchorLinkOn at the moment
        // the list is built.
        int resId = ChannelConfig.anchorLinkOn() ? R.drawable.setting_link_open_btn : R.drawable.setting_link_close_btn;
        int textId = ChannelConfig.anchorLinkOn() ? R.string.allow_link_mic : R.string.forbid_link_mic;
        mItemDatas.add(new ItemData(resId, textId));

        // These three items depend on Properties flags and sit in the middle of the list, so
        // turning a flag on or off changes the positions of the items after it.
        if (Properties.enableLanleVia.get()) {
            mItemDatas.add(new ItemData(R.drawable.setting_video_point_btn, R.string.video_point));
        }
        mItemDatas.add(new ItemData(R.drawable.setting_feed_back_btn, R.string.feed_back));
        mItemDatas.add(new ItemData(R.drawable.setting_performance_detect, R.string.performance_detect));
        if (Properties.imEnable.get().booleanValue()) {
            mItemDatas.add(new ItemData(R.drawable.setting_performance_message, R.string.message_setting));
        }
        if (Properties.enableGiftVote.get()) {
            mItemDatas.add(new ItemData(R.drawable.setting_gift_vote_btn, R.string.gift_vote));
        }

        mItemDatas.add(new ItemData(R.drawable.setting_public_screen, R.string.public_screen));

        int echoResId = ChannelConfig.echoCancellationOn() ? R.drawable.setting_echo_cancellation_on : R.drawable.setting_echo_cancellation_off;
        int echoTextId = ChannelConfig.echoCancellationOn() ?
                R.string.enable_echo_cancellation :
                R.string.disable_echo_cancellation;
        mItemDatas.add(new ItemData(echoResId, echoTextId));
    }

    /**
     * Holds an icon resource and a text resource. iconId also serves as the key that dealClick
     * switches on.
     */
    private class ItemData {
        public int iconId;
        public int textId;

        public ItemData(int icon, int text) {
            iconId = icon;
            textId = text;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, used here together with the landscape dialog
        // theme.
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
        appendItemDatas();

        // This runs after appendItemDatas, but that is harmless because page counts are computed
        // only later, in onViewCreated.
        mPageSize = 12;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pub_setting_board_fragment, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set here because the dialog window exists at this point. The dialog slides in and
            // out from the right.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the panel wraps its content in width,
            // fills the height, stays at the right edge and has a transparent window background.
            dialog.getWindow().setLayout(-2, -1);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // If mCurrIndex is outside the page count, the pager stays on page 0.
        mViewPager.setAdapter(new ViewPagerAdpter(getActivity(), mItemDatas));
        int adapterPageCount = mViewPager.getAdapter().getCount();
        if (mCurrIndex >= 0 && mCurrIndex < adapterPageCount) {
            mViewPager.setCurrentItem(mCurrIndex);
        }

        // The listener is added after setCurrentItem, so the initial page does not trigger it;
        // setOvalLayout selects the first dot instead.
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());

        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
        setOvalLayout();
    }

    /**
     * Adds one dot view to mLlDot for each page. It is called once, from onViewCreated.
     */
    public void setOvalLayout() {
        // Number of pages, rounded up. For example, 14 items at 12 per page gives ceil(14 / 12.0)
        // = 2. Dots are drawn only for two or more pages, and the current page's dot starts
        // selected.
        int pageCount = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);
        // pageCount is 0 only when the list is empty. No dots are drawn in that case.
        if (pageCount == 0) {
            //handle for NPE
        } else if (pageCount == 1) {
            //do nothing
        } else {
            for (int i = 0; i < pageCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every dot after the first gets a 9 dp left margin as spacing.
                if (i > 0) {
                    params.leftMargin = DensityUtil.dip2px(getActivity(), 9);
                }
                ImageView image = new ImageView(getActivity());
                image.setLayoutParams(params);
                image.setSelected(false);
                image.setBackgroundResource(R.drawable.setting_view_pager_dot);
                mLlDot.addView(image);
            }

            // Selects the dot for the page the pager actually shows: mCurrIndex when it was in
            // range, otherwise 0.
            mLlDot.getChildAt(mViewPager.getCurrentItem()).setSelected(true);
        }
    }

    /**
     * Keeps the dot selection in step with swipes and records the visible page in mCurrIndex.
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int pageCount = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);
            ;
            // With a single page no dots exist, so getChildAt would return null. The guard
            // prevents that, and mCurrIndex is then left unchanged.
            if (pageCount > 1) {
                // The old dot is found through mCurrIndex before it is overwritten with the new
                // position.
                mLlDot.getChildAt(mCurrIndex).setSelected(false);
                mLlDot.getChildAt(position).setSelected(true);

                mCurrIndex = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The fragment is added under TAG only while it is not yet added and not tracked as shown. If
     * a dialog already exists, the grid is rebuilt so it reflects settings changed elsewhere.
     */
    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
        if (getDialog() != null) {
            showDialogs();
        }
    }

    /**
     * Does nothing before the view has been created. Otherwise it drops the old adapter and builds
     * all pages again from the current mItemDatas, then restores mCurrIndex if it still falls
     * within the new page count.
     */
    private void updateViewPager() {
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new ViewPagerAdpter(getActivity(), mItemDatas));
            int adapterPageCount = mViewPager.getAdapter().getCount();
            if (mCurrIndex >= 0 && mCurrIndex < adapterPageCount) {
                mViewPager.setCurrentItem(mCurrIndex);
            }
        }
    }

    /**
     * Builds every page view up front in the constructor and keeps them in mViewList.
     * instantiateItem and destroyItem only attach those views to the pager and detach them.
     */
    private class ViewPagerAdpter extends PagerAdapter {
        private int mPagerNum;
        private ArrayList<View> mViewList = new ArrayList<>();

        public ViewPagerAdpter(Context mContext, ArrayList<ItemData> itemData) {
            super();

            // Rounds up in the same way as setOvalLayout, so the page count and the dot count come
            // from the same formula. For example, 13 items give 2 pages and 0 items give an empty
            // pager.
            int pageCount = (int) Math.ceil(itemData.size() * 1.0 / mPageSize);
            ;
            for (int i = 0; i < pageCount; i++) {
                View view = UIUtils.inflate(mContext, R.layout.land_setting_grid_view);

                WrapGridView gridView = (WrapGridView) view.findViewById(R.id.grid_view);
                // Page i shows list indexes from i * mPageSize up to the end of that page. Every
                // adapter shares the same list rather than a copy.
                gridView.setAdapter(new GridViewAdapter(mContext, itemData, i, mPageSize));
                // All grids report to this fragment, and the position they pass is relative to the
                // page.
                gridView.setOnItemClickListener(SettingBoardDialogFragment.this);

                mViewList.add(view);
            }
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, because instantiateItem returns that view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViewList so it can be attached again later.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise. A view still attached elsewhere is therefore removed from its parent
                // before being added here.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mPagerNum = position;
            }
            return mViewList.get(position);
        }
    }

    /**
     * Shows one page's slice of the shared item list, computed from the page index and the page
     * size.
     */
    private class GridViewAdapter extends BaseAdapter {
        private int curIndex;
        private int pageSize;

        public GridViewAdapter(Context c, List<ItemData> datas, int index, int size) {
            mContext = c;
            mDatas = datas;
            curIndex = index;
            pageSize = size;
        }

        private Context mContext = null;
        private List<ItemData> mDatas;

        @Override
        public int getCount() {
            // A full page when more items lie beyond this page's end, otherwise the remainder.
            // With 14 items and 12 per page, page 0 gives 12 and page 1 gives 14 - 12 = 2. With
            // exactly 12 items, page 0 gives 12 - 0 = 12.
            return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex
                    * pageSize;
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(curIndex * pageSize + position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the item's absolute index in the list.
            return curIndex * pageSize + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup group) {
            ViewHolder viewHolder;
            // Recycled views reuse their holder. The inflated root itself is cast to TextView, so
            // the item layout's root must be a TextView.
            if (convertView == null) {
                convertView = UIUtils.inflate(mContext, R.layout.setting_btn_item, group, false);
                viewHolder = new ViewHolder();
                viewHolder.tvContent = (TextView) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            int pos = position + curIndex * pageSize;
            // The icon is placed as the top drawable, so it appears above the label.
            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, mDatas.get(pos).iconId, 0, 0);
            viewHolder.tvContent.setText(mDatas.get(pos).textId);
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
        }

    }

    public void showDialogs() {
        updateViewPager();
    }

    /**
     * Acts only while the fragment is added and tracked as shown. It dismisses the dialog without
     * waiting for the user.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }

    }

    /**
     * Returns the mShown flag, not a live query of the dialog or fragment.
     */
    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses the dialog when the fragment pauses unless the fragment has been hidden.
        if (!isHidden()) {
            dismiss();
        }

    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss does not throw when state has already been saved, which matters
        // when this runs from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including back presses and touches outside the dialog that
        // skip dismiss(). It resets the flag and posts LiveInterface.GiftListDialogDismiss through
        // ArkUtils.send.
        mShown = false;

        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the page-relative position into a list index. For example, the second button on
        // page 1 at 12 per page is 1 + 1 * 12 = 13. Positions past the end of the list are
        // ignored.
        int pos = position + mCurrIndex * mPageSize;
        if (mItemDatas != null && pos < mItemDatas.size()) {
            dealClick(mItemDatas.get(pos));
        }
    }

    /**
     * Chooses the action by icon id. Toggles read their current state fresh from ChannelConfig or
     * the presenter rather than from the item. Most actions need a live presenter and do nothing
     * without one; share and message setting do not.
     */
    private void dealClick(ItemData data) {
        switch (data.iconId) {
            case R.drawable.setting_link_open_btn:
            case R.drawable.setting_link_close_btn:
                // Flips the setting and picks the toast by reading the value back.
                boolean closeLinkOpen = !ChannelConfig.anchorLinkOn();
                ChannelConfig.setAnchorLinkOn(closeLinkOpen);
                if (ChannelConfig.anchorLinkOn()) {
                    ArkToast.show(R.string.anchor_link_set_on);
                } else {
                    ArkToast.show(R.string.anchor_link_set_off);
                }
                // Rebuilding the list and pager updates the toggle's icon and text, and keeps icon
                // ids in step for the next click.
                appendItemDatas();
                updateViewPager();
                break;
            case R.drawable.setting_camera_btn:
                Report.event("Click/Live2/Camera", "点击/直播间新版/摄像头");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onSwitchCamera();
                    // The flash or mirror item depends on which way the camera faces, so the list
                    // is rebuilt after switching.
                    appendItemDatas();
                    updateViewPager();
                }
                break;
            case R.drawable.setting_beauty_btn:
                Report.event("Status/Live2/More/Filter", "点击/直播间/更多/美颜");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    LandBeautyFragment landBeautyFragment = LandBeautyFragment.getInstance(getFragmentManager());
                    landBeautyFragment.setLivingPresenter(mLivingPresenter.get());
                    landBeautyFragment.show(getFragmentManager());
                }
                break;
            case R.drawable.setting_clarity_btn:
                Report.event("Status/Live2/More/Definition", "点击/直播间/更多/清晰度");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    LandClaritySettingFragment landClaritySettingFragment = LandClaritySettingFragment.getInstance(getFragmentManager());
                    landClaritySettingFragment.setLivingPresenter(mLivingPresenter.get());
                    landClaritySettingFragment.show(getFragmentManager());
                }
                break;
            case R.drawable.setting_echo_cancellation_on:
                switchEchoCancellation();
                break;
            // The first time echo cancellation is turned on, a confirmation alert appears. The
            // first-time flag is cleared before the alert, so the alert is shown only once even if
            // the user cancels.
            case R.drawable.setting_echo_cancellation_off:
                if (ChannelConfig.firstEchoCancellationOn()) {
                    ChannelConfig.setFirstEchoCancellationOn(false);
                    firstEchoCancellationAlert();
                } else {
                    switchEchoCancellation();
                }
                break;
            case R.drawable.setting_mirror_close_btn:
            case R.drawable.setting_mirror_open_btn:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onSwitchMirror();
                    if (mLivingPresenter.get().getLiveConfig() != null && mLivingPresenter.get().getLiveConfig().getLivingParams() != null) {
                        boolean isMirrorOn = mLivingPresenter.get().getLiveConfig().getLivingParams().isMirror();
                        // Uses the same inverted mapping as the list item. After the switch,
                        // isMirror false shows anchor_mirror_on.
                        ArkToast.show(!isMirrorOn ? R.string.anchor_mirror_on : R.string.anchor_mirror_off);
                    }
                    appendItemDatas();
                    updateViewPager();
                }
                break;
            case R.drawable.setting_flash_open_btn:
            case R.drawable.setting_flash_close_btn:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onSwitchFlashlight();
                    appendItemDatas();
                    updateViewPager();
                }
                break;
            case R.drawable.setting_feed_back_btn:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    Report.event("Status/Live2/More/Feedback", "点击/直播间/更多/反馈");
                    SettingFeedBackFragment settingFeedBackFragment = SettingFeedBackFragment.getInstance(getFragmentManager());
                    settingFeedBackFragment.setLivingPresenter(mLivingPresenter.get());
                    settingFeedBackFragment.show(getFragmentManager());
                }

                break;
            case R.drawable.setting_chat_btn:
                Report.event("Status/Live2/More/BarrageSettings", "点击/直播间/更多/弹幕设置");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    LandChatSettingFragment chatFragment = LandChatSettingFragment.getInstance(getFragmentManager());
                    chatFragment.setLivingPresenter(mLivingPresenter.get());
                    chatFragment.show(getFragmentManager());
                }
                break;
            case R.drawable.setting_share_btn:
                // Hides this dialog and asks for a share URL through an event tagged with TAG. No
                // presenter is needed.
                hide();
                ArkUtils.send(new AnchorInterface.GetShareUrl(TAG));
                break;
            case R.drawable.setting_performance_detect:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PerformanceDetectFragment performanceDetectFragment = PerformanceDetectFragment.getInstance(getFragmentManager());
                    performanceDetectFragment.setLivingPresenter(mLivingPresenter.get());
                    performanceDetectFragment.show(getFragmentManager());
                }
                break;
            case R.drawable.setting_performance_message:
                StartActivity.messageSetting(getFragmentManager());
                break;
            case R.drawable.setting_video_point_btn:
                Report.event("Status/Live2/More/Excerpt", "点击/直播间/更多/直播节选");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    // Unlike most actions, this one leaves the dialog open.
                    mLivingPresenter.get().onLanleVia();
                }
                break;
            case R.drawable.setting_gift_vote_btn:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    GiftVoteFragment giftVoteFragment = GiftVoteFragment.getInstance(getFragmentManager());
                    giftVoteFragment.setLivingPresenter(mLivingPresenter.get());
                    giftVoteFragment.show(getFragmentManager());
                }
                break;
            case R.drawable.setting_public_screen:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PublicScreenFragment publicScreenFragment = PublicScreenFragment.getInstance(getFragmentManager());
                    publicScreenFragment.setLivingPresenter(mLivingPresenter.get());
                    publicScreenFragment.show(getFragmentManager());
                }
                break;

            default:
                break;
        }
    }

    public void firstEchoCancellationAlert() {
        // The alert cannot be cancelled, so the user must pick a button. Only the positive button
        // turns echo cancellation on; cancel leaves it off.
        LiveAlert liveAlert = new LiveAlert.Builder(getActivity())
                .title(R.string.tips)
                .message(Html.fromHtml(getString(R.string.open_echo_cancellation_tip)))
                .cancelable(false)
                .positive(R.string.open_echo_cancellation).negative(R.string.cancel)
                .onClickListener(new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            switchEchoCancellation();
                        }
                    }
                }).create();
        liveAlert.show();
    }

    /**
     * Flips and stores the setting, posts SwitchEchoCancellation so listeners apply the new state,
     * then rebuilds the list so the item shows the new icon.
     */
    private void switchEchoCancellation() {
        boolean on = !ChannelConfig.echoCancellationOn();
        ChannelConfig.setEchoCancellationOn(on);
        ArkUtils.send(new LiveEvent.SwitchEchoCancellation(on));
        appendItemDatas();
        updateViewPager();
    }

}
