/*
 * Builds the bottom-anchored "more settings" dialog of the portrait live room. It shows a paged
 * grid of setting buttons whose icons and labels follow the current camera, mirror, flashlight,
 * link-mic and echo-cancellation state. appendItemDatas fills the shared mItemDatas list, and
 * ViewPagerAdpter slices it into one GridView per page of mPageSize entries through
 * GridViewAdapter. Taps come back to onItemClick, which turns the page-local position into a list
 * index and passes the entry to dealClick; dealClick either hides this board and opens another
 * dialog, or toggles a setting and then rebuilds both the list and the pager. setLivingPresenter
 * must be called before onCreate, or the camera-dependent third entry is left out.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.BlurDialogFragment;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.auk.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏直播间   更多设置页面
 *
 */
public class PortSettingBoardFragment extends BlurDialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Doubles as the fragment-manager tag, so getInstance can find the instance that show added
     * under it.
     */
    private static final String TAG = PortSettingBoardFragment.class.getSimpleName();

    /**
     * Held weakly so this dialog does not keep the presenter alive. Click handlers check get() for
     * null, while appendItemDatas relies on catching NullPointerException instead.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;
    //添加一个标记防止点太多次界面出现太多次的问题
    private boolean mShown = false;
    private ViewPager mViewPager;
    private LinearLayout mLlDot;

    /**
     * Entries per grid page. Page slicing, the page dots and onItemClick's index mapping all read
     * this field, so they stay in step only while it is unchanged.
     */
    private int mPageSize = 8;//每页8个
    /**
     * Page the pager should show. It is set by setPageIndex before the view exists and updated by
     * the page listener, and onItemClick needs it to match the visible page.
     */
    private int mCurrIndex = 0;//第一页

    /**
     * Cleared and refilled in place, never replaced, so adapters that hold this same list see the
     * refreshed entries.
     */
    private ArrayList<ItemData> mItemDatas = new ArrayList<ItemData>();

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<ILivingPresenter>(livingPresenter);
    }

    public void setPageIndex(int pageIndex) {
        mCurrIndex = pageIndex;
    }

    /**
     * Reuses an instance already registered under TAG, so repeated taps do not stack boards;
     * otherwise it returns a new, not yet added fragment.
     */
    public static PortSettingBoardFragment getInstance(FragmentManager manager) {
        PortSettingBoardFragment fragment = (PortSettingBoardFragment) manager
                .findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PortSettingBoardFragment();
        }
        return fragment;
    }

    @Override
    protected Point getBlurSize() {
        // The blur area is the full screen width by 190dp, the same height onStart gives the
        // window.
        int thisWidth = getResources().getDisplayMetrics().widthPixels;
        int thisHeight = DensityUtil.dip2px(getActivity(), 190);
        return new Point(thisWidth, thisHeight);
    }

    /**
     * Order matters: the camera entry must stay at index 1 because onSwitchCamera addresses it by
     * position. The third entry depends on the camera: the back camera gets a flashlight entry,
     * and the front camera gets a mirror entry.
     */
    private void appendItemDatas() {
        mItemDatas.clear();
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_beauty_btn, com.duowan.live.R.string.beautify));
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_camera_btn, com.duowan.live.R.string.camera_header));
        // A missing presenter, a cleared reference or a null config throws here and skips only the
        // third entry; the entries after it are still added.
        try {
            LiveConfig liveConfig = mLivingPresenter.get().getLiveConfig();
            if (liveConfig.getCamaraType() == LivingParams.CameraType.FACING_BACK) {
                int flashlightIconId = (liveConfig.isFlashlightOn() ? com.duowan.live.R.drawable.setting_flash_open_btn : com.duowan.live.R.drawable.setting_flash_close_btn);
                int flashlightNameId = (liveConfig.isFlashlightOn() ? com.duowan.live.R.string.open_flash_light : com.duowan.live.R.string.close_flash_light);
                mItemDatas.add(new ItemData(flashlightIconId, flashlightNameId));
            } else {
                // The mirror entry shows the opposite action: with mirroring on it carries the
                // "close" icon and label.
                int mirorIconId = (liveConfig.getLivingParams().isMirror() ? com.duowan.live.R.drawable.setting_mirror_close_btn : com.duowan.live.R.drawable.setting_mirror_open_btn);
                int mirorIdNameId = (liveConfig.getLivingParams().isMirror() ? com.duowan.live.R.string.close_mirror : com.duowan.live.R.string.open_mirror);
                mItemDatas.add(new ItemData(mirorIconId, mirorIdNameId));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Optional entries depend on Properties flags, so the list length can vary and with it the
        // number of pages.
        if (Properties.enableLanleVia.get()) {
            mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_video_point_btn, com.duowan.live.R.string.video_point));
        }
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_chat_btn, com.duowan.live.R.string.chat_setting));
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_clarity_btn, com.duowan.live.R.string.clarity));
        // The icon is chosen by the current link-mic flag; dealClick handles both icon variants
        // with one toggle.
        int id = (ChannelConfig.anchorLinkOn() ? com.duowan.live.R.drawable.setting_link_open_btn : com.duowan.live.R.drawable.setting_link_close_btn);
        int nameId = (ChannelConfig.anchorLinkOn() ? com.duowan.live.R.string.allow_link_mic : com.duowan.live.R.string.forbid_link_mic);
        mItemDatas.add(new ItemData(id, nameId));
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_share_btn, com.duowan.live.R.string.share));
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_feed_back_btn, com.duowan.live.R.string.feed_back));
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_performance_detect, com.duowan.live.R.string.performance_detect));
        if (Properties.imEnable.get()) {
            mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_performance_message, com.duowan.live.R.string.message_setting));
        }
        mItemDatas.add(new ItemData(com.duowan.live.R.drawable.setting_public_screen, com.duowan.live.R.string.public_screen));
        // Both echo icons are kept distinct because dealClick treats them differently: only the
        // "off" icon can lead to the first-time alert.
        int echoIconId = (ChannelConfig.echoCancellationOn() ? com.duowan.live.R.drawable.setting_echo_cancellation_on : com.duowan.live.R.drawable.setting_echo_cancellation_off);
        int echoNameId = (ChannelConfig.echoCancellationOn() ? com.duowan.live.R.string.enable_echo_cancellation : com.duowan.live.R.string.disable_echo_cancellation);
        mItemDatas.add(new ItemData(echoIconId, echoNameId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called here because a DialogFragment style only takes effect if set before
        // the dialog is created.
        setStyle(STYLE_NORMAL, com.duowan.live.R.style.Pub_Widget_Land_Dialog);
        // The list is built before the views so that the adapter created in onViewCreated already
        // has content.
        appendItemDatas();
        mPageSize = 8;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.duowan.live.R.layout.port_setting_board_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The slide animation is applied through the window attributes, which exist only once
            // the dialog and its window do.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            final Window window = dialog.getWindow();
            // A bottom-gravity window, 190dp high and full width, with a transparent background,
            // so only the inflated layout is visible over the live view.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, com.duowan.auk.util.DensityUtil.dip2px(getActivity(), 190));
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) findViewById(com.duowan.live.R.id.view_pager);
        mViewPager.setAdapter(new ViewPagerAdpter(getActivity(), mItemDatas));
        final int size = mViewPager.getAdapter().getCount();
        // The requested page is restored only when it lies in range. For example, mCurrIndex 3
        // with two pages leaves the pager on page 0.
        if (mCurrIndex >= 0 && mCurrIndex < size) {
            mViewPager.setCurrentItem(mCurrIndex);
        }
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        mLlDot = (LinearLayout) findViewById(com.duowan.live.R.id.ll_dot);
        // Dots are built after the pager is set up so that getCurrentItem already reflects the
        // restored page.
        setOvalLayout();
    }

    public void setOvalLayout() {//设置指示器
        // Pages are rounded up, so 13 items give 2 pages and 8 items give 1. Dots are added only
        // when there is more than one page, and the dot of the pager's current page is selected.
        int pageCount = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);//总的页数向上取整
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    // Every dot after the first is spaced 9dp from its left neighbour.
                    params.leftMargin = com.duowan.auk.util.DensityUtil.dip2px(getActivity(), 9);
                }
                ImageView iv = new ImageView(getActivity());
                iv.setLayoutParams(params);
                iv.setSelected(false);
                iv.setBackgroundResource(com.duowan.live.R.drawable.setting_view_pager_dot);
                mLlDot.addView(iv);
            }
            // One dot exists per page, so the pager's current item doubles as a dot index.
            mLlDot.getChildAt(mViewPager.getCurrentItem()).setSelected(true);
        }
    }

    /**
     * The isAdded check and the mShown flag together keep rapid taps from adding the fragment
     * twice. When a dialog already exists, as with a reused instance, the pager is rebuilt so it
     * reflects the current list.
     */
    public void show(final FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
        if (getDialog() != null) {
            showDialogs();
        }
    }

    /**
     * Does nothing before onViewCreated. The adapter is first set to null so the old pages are
     * dropped, then a fresh adapter slices the current mItemDatas.
     */
    private void updateViewPager() {
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new ViewPagerAdpter(getActivity(), mItemDatas));
            final int size = mViewPager.getAdapter().getCount();
            if (mCurrIndex >= 0 && mCurrIndex < size) {
                mViewPager.setCurrentItem(mCurrIndex);
            }
        }
    }

    public void showDialogs() {
        updateViewPager();
    }

    /**
     * Dismisses only a board that is both attached and flagged as shown.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * Whether this board has been shown and not dismissed since.
     */
    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any visible board is dismissed on pause, so it does not reappear when the activity
        // resumes.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss is used because dismissing from onPause or after state is saved
        // would otherwise throw IllegalStateException.
        super.dismissAllowingStateLoss();
        mShown = false;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is also cleared here because the dialog can be closed by touch or back without
        // going through hide.
        mShown = false;
        // Other parts of the app are told via an ArkUtils event that this board has closed.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    private void dealClick(ItemData itemData) {
        // Dispatch is by icon resource id, so each action needs its own icon. Toggles list both
        // icon variants as cases.
        switch (itemData.iconId) {
            case com.duowan.live.R.drawable.setting_beauty_btn://美颜
                Report.event("Status/Live2/More/Filter", "点击/直播间/更多/美颜");
                // Sub-dialog pattern used by several cases: hide this board, fetch or create the
                // target by its manager tag, hand it the presenter, then show it.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PortBeautyFragment fragment = PortBeautyFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
                break;
            case com.duowan.live.R.drawable.setting_video_point_btn://直播节选
                Report.event("Status/Live2/More/Excerpt", "点击/直播间/更多/直播节选");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onLanleVia();
                }
                break;
            case com.duowan.live.R.drawable.setting_echo_cancellation_on:
                switchEchoCancellation();
                break;
            case com.duowan.live.R.drawable.setting_echo_cancellation_off:
                // The first tap on "off" only asks for confirmation. The first-time flag is
                // cleared before the alert, so the alert appears once even if it is cancelled.
                if (ChannelConfig.firstEchoCancellationOn()) {
                    ChannelConfig.setFirstEchoCancellationOn(false);
                    firstEchoCancellationAlert();
                } else {
                    switchEchoCancellation();
                }

                break;
            case com.duowan.live.R.drawable.setting_chat_btn://弹幕设置
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PortChatSettingFragment fragment = PortChatSettingFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
                break;
            case com.duowan.live.R.drawable.setting_clarity_btn://视频质量设置
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PortClaritySettingFragment fragment = PortClaritySettingFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
                break;
            case com.duowan.live.R.drawable.setting_camera_btn://摄像头前后置切换
                Report.event("Click/Live2/Camera", "点击/直播间新版/摄像头");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    // After the switch the list is rebuilt, so the third entry flips between
                    // flashlight and mirror.
                    mLivingPresenter.get().onSwitchCamera();
                    appendItemDatas();
                    updateViewPager();
                    // Only on full-screen phones: the back camera requests portrait and the front
                    // camera requests reverse portrait.
                    if (Properties.isFullScreenPhone.get() && mLivingPresenter.get().getLiveConfig() != null) {
                        if (mLivingPresenter.get().getLiveConfig().getCamaraType() == LivingParams.CameraType.FACING_BACK) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        }
                    }
                }
                break;
            case com.duowan.live.R.drawable.setting_mirror_close_btn:
            case com.duowan.live.R.drawable.setting_mirror_open_btn:
                if (mLivingPresenter != null && mLivingPresenter.get() != null && mLivingPresenter.get().getLiveConfig() != null && mLivingPresenter.get().getLiveConfig().getLivingParams() != null) {

                    LivingParams livingParams = mLivingPresenter.get().getLiveConfig().getLivingParams();
                    // With the back camera, mirroring only shows a toast and changes nothing.
                    if (livingParams.getCameraType() == LivingParams.CameraType.FACING_BACK) {
                        ArkToast.show(R.string.anchor_mirror_invalid);
                    } else {
                        mLivingPresenter.get().onSwitchMirror();
                        // The mirror state is read after onSwitchMirror and stored in
                        // ChannelConfig. The toast and the report take the "on" branch when this
                        // read value is false.
                        boolean isMirrorOn = livingParams.isMirror();
                        ChannelConfig.setIsMirror(isMirrorOn);
                        ArkToast.show(!isMirrorOn ? R.string.anchor_mirror_on : R.string.anchor_mirror_off);
                        if (!isMirrorOn) {
                            Report.event("Status/Live2/More/ImageOn", "点击/直播间/更多/打开镜像");
                        } else {
                            Report.event("Status/Live2/More/ImageOff", "点击/直播间/更多/关闭镜像");
                        }
                        appendItemDatas();
                        updateViewPager();
                    }
                }
                break;
            case com.duowan.live.R.drawable.setting_flash_close_btn:
            case com.duowan.live.R.drawable.setting_flash_open_btn:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    // The presenter flips the flashlight, and the rebuild swaps in the icon for
                    // the new state.
                    mLivingPresenter.get().onSwitchFlashlight();
                    appendItemDatas();
                    updateViewPager();
                }

                break;
            case com.duowan.live.R.drawable.setting_performance_detect:
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    Report.event("Status/Live2/More/Check", "点击/直播间/更多/性能检测");
                    PerformanceDetectFragment frag = PerformanceDetectFragment.getInstance(getFragmentManager());
                    frag.setLivingPresenter(mLivingPresenter.get());
                    frag.show(getFragmentManager());
                }
                break;
            case com.duowan.live.R.drawable.setting_performance_message:
                // Opens message settings without hiding this board and without needing a
                // presenter.
                StartActivity.messageSetting(getFragmentManager());
                break;
            case com.duowan.live.R.drawable.setting_public_screen://公屏设置
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PublicScreenFragment frag = PublicScreenFragment.getInstance(getFragmentManager());
                    frag.setLivingPresenter(mLivingPresenter.get());
                    frag.show(getFragmentManager());
                }
                break;
            case com.duowan.live.R.drawable.setting_feed_back_btn://意见反馈
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    Report.event("Status/Live2/More/Feedback", "点击/直播间/更多/反馈");
                    SettingFeedBackFragment feedBackFragment = SettingFeedBackFragment.getInstance(getFragmentManager());
                    feedBackFragment.setLivingPresenter(mLivingPresenter.get());
                    feedBackFragment.show(getFragmentManager());
                }
                break;
            case com.duowan.live.R.drawable.setting_share_btn://分享
                hide();
                // Hides the board and asks for a share URL over the event bus, passing this class
                // name as the requester.
                ArkUtils.send(new AnchorInterface.GetShareUrl("PortSettingBoardFragment"));
                break;

            case com.duowan.live.R.drawable.setting_link_open_btn:
            case com.duowan.live.R.drawable.setting_link_close_btn:
                // The flag is flipped first, so the toast and the rebuilt icon both reflect the
                // new state.
                ChannelConfig.setAnchorLinkOn(!ChannelConfig.anchorLinkOn());
                if (ChannelConfig.anchorLinkOn()) {
                    ArkToast.show(R.string.anchor_link_set_on);
                } else {
                    ArkToast.show(R.string.anchor_link_set_off);
                }
                appendItemDatas();
                updateViewPager();

            default:
                break;
        }
    }

    /**
     * A non-cancelable confirmation. Only the positive button turns echo cancellation on;
     * cancelling leaves it off, and since the first-time flag is already cleared, the next tap
     * toggles directly.
     */
    public void firstEchoCancellationAlert() {
        LiveAlert alert = new LiveAlert.Builder(getActivity())
                .title(R.string.tips)
                .message(Html.fromHtml(getString(R.string.open_echo_cancellation_tip)))
                .cancelable(false)
                .positive(R.string.open_echo_cancellation)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            switchEchoCancellation();
                        }
                    }
                })
                .create();
        alert.show();
    }

    /**
     * Flips the stored flag, broadcasts the new value as a SwitchEchoCancellation event, then
     * rebuilds the list and pager so the icon and label follow.
     */
    private void switchEchoCancellation() {
        boolean isEchoOn = !ChannelConfig.echoCancellationOn();
        ChannelConfig.setEchoCancellationOn(isEchoOn);
        ArkUtils.send(new LiveEvent.SwitchEchoCancellation(isEchoOn));
        appendItemDatas();
        updateViewPager();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions are page-local. For example, the third cell (position 2) on the second
        // page (mCurrIndex 1) with 8 per page maps to list index 10.
        position = position + mCurrIndex * mPageSize;
        // Positions past the end of the list are ignored instead of throwing.
        if (mItemDatas != null && mItemDatas.size() > position) {
            ItemData data = mItemDatas.get(position);
            dealClick(data);
        }
    }

    /**
     * Receives SwitchCamera events through the ArkUtils signal slot.
     */
    @IASlot(executorID = 1)
    public void onSwitchCamera(LiveInterface.SwitchCamera event) {
        // Index 1 is the camera entry placed by appendItemDatas; it is greyed out when
        // event.isFront is false. Any later rebuild resets enable to true, because ItemData
        // defaults it.
        mItemDatas.get(1).enable = event.isFront;
        updateViewPager();
    }

    /**
     * Creates every page view up front. Each page is a GridView that shares the whole list and
     * knows its own page index.
     */
    private class ViewPagerAdpter extends PagerAdapter {

        private ArrayList<View> mViewList = new ArrayList<View>();
        private int mPagerNum;

        public ViewPagerAdpter(Context mContext, ArrayList<ItemData> itemDatas) {
            // Uses the same ceiling division as setOvalLayout, so there is one page per dot.
            int pageCount = (int) Math.ceil(itemDatas.size() * 1.0 / mPageSize);//总的页数向上取整
            for (int i = 0; i < pageCount; i++) {
                View view = UIUtils.inflate(mContext, com.duowan.live.R.layout.port_setting_grid_view);
                GridView gridView = (GridView) view.findViewById(com.duowan.live.R.id.grid_view);
                gridView.setAdapter(new GridViewAdapter(mContext, itemDatas, i, mPageSize));
                // Each grid reports taps to the fragment, which maps them to list indexes.
                gridView.setOnItemClickListener(PortSettingBoardFragment.this);
                mViewList.add(view);
            }
        }

        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page views act as their own keys, matching what instantiateItem returns.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the pager but kept in mViewList, so instantiateItem can
            // attach it again later.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            try {
                // A view still attached to an old parent is detached first, because a view with a
                // parent cannot be added again. Failures are printed and the view is still
                // returned as the key.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Records the last instantiated position, whether or not attaching succeeded.
                mPagerNum = position;
            }

            return mViewList.get(position);

        }
    }

    private class GridViewAdapter extends BaseAdapter {

        private Context mContext = null;
        private List<ItemData> mDatas;
        private int curIndex;
        private int pageSize;


        public GridViewAdapter(Context context, List<ItemData> datas,
                               int curIndex, int pageSize) {
            this.mContext = context;
            this.mDatas = datas;
            this.curIndex = curIndex;
            this.pageSize = pageSize;
        }


        @Override
        public int getCount() {
            // Full pages hold pageSize cells, and the last page holds the remainder. With 13
            // entries and 8 per page, page 0 gives 8 (13 > 8) and page 1 gives 13 − 8 = 5 (13 > 16
            // is false).
            return mDatas.size() > (curIndex + 1) * pageSize ?
                    pageSize : (mDatas.size() - curIndex * pageSize);
        }

        @Override
        public Object getItem(int position) {
            // Offsets the local position by the page start, giving the same mapping as
            // onItemClick.
            return mDatas.get(position + curIndex * pageSize);
        }

        @Override
        public long getItemId(int position) {
            return curIndex * pageSize + position;
        }

        @Override
        public View getView(int contentPos, View convertView, ViewGroup parent) {
            // The inflated item root is itself the TextView, and the holder caches it to avoid
            // lookups on recycled views.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = UIUtils.inflate(mContext, com.duowan.live.R.layout.setting_btn_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvContent = (TextView) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            int position = contentPos + (curIndex * pageSize);
            // Disabled state, top icon and label all come from the entry at the page-adjusted
            // index.
            viewHolder.tvContent.setEnabled(mDatas.get(position).enable);
            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, mDatas.get(position).iconId, 0, 0);
            viewHolder.tvContent.setText(mDatas.get(position).textId);
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
        }
    }

    /**
     * One grid button. iconId is both the image shown and the action key that dealClick switches
     * on.
     */
    private class ItemData {

        public int iconId;
        public int textId;
        /**
         * Defaults to enabled; in this file only onSwitchCamera changes it.
         */
        public boolean enable = true;

        public ItemData(int iconId, int textId) {
            this.iconId = iconId;
            this.textId = textId;
        }

        public ItemData(int iconId, int textId, boolean enable) {
            this.iconId = iconId;
            this.textId = textId;
            this.enable = enable;
        }
    }

    /**
     * Moves the page indicator dot to the selected page.
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Dots exist only when there is more than one page, so with a single page nothing is
            // changed.
            int pageCount = (int) Math.ceil(mItemDatas.size() * 1.0 / mPageSize);//总的页数向上取整
            if (pageCount > 1) {
                // The dot of the old page is cleared before the new one is selected. The updated
                // mCurrIndex is what onItemClick uses to offset positions.
                mLlDot.getChildAt(mCurrIndex).setSelected(false);
                mLlDot.getChildAt(position).setSelected(true);
                mCurrIndex = position;
            }
        }

    }

}
