/*
 * Bottom-sheet dialog with two pages, the avatar models (page 0) and the backgrounds (page 1),
 * switched only by its two buttons because the pager is non-swipeable. Creating it asks for the
 * model list for the current game id. show and hide guard on isAdded and mShown so a repeated call
 * does nothing. switchPage and the pager listener both go through switchTitle, which keeps the
 * selected button and tab in step with the visible page. Dismissing reports the last chosen model
 * and background when virtual mode is live, then broadcasts that the dialog is no longer visible.
 */
package com.duowan.live.live.living.virtual.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.NonSwipeableViewPager;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.live.living.virtual.view.VirtualBackgroundContainer;
import com.duowan.live.live.living.virtual.view.VirtualModelContainer;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.virtual.event.VirtualModelItemRequestEvent;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.force.log.L;

import java.util.ArrayList;
import java.util.List;

public class VirtualModelDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = VirtualModelDialogFragment.class.getSimpleName();
    /**
     * Page index of the VirtualModelContainer, selected through mBtnBeauty and mTabBeauty.
     */
    public static final int MODEL = 0;
    /**
     * Page index of the VirtualBackgroundContainer, selected through mBtnFilters and mTabFilters.
     */
    public static final int BKG = 1;
    /**
     * Starts at -1 so the first switchPage(0) in initView does not hit switchTitle's same-id early
     * return.
     */
    public int mCurrentItemId = -1;

    private NonSwipeableViewPager mViewPager;
    private Button mBtnFilters;
    private Button mBtnBeauty;
    private View mTabFilters;
    private View mTabBeauty;
    /**
     * Set in show and cleared in hide; isShow returns it.
     */
    private boolean mShown;

    /**
     * Returns the fragment already registered under TAG if the manager has one, otherwise a new
     * unattached instance.
     */
    public static VirtualModelDialogFragment getInstance(FragmentManager manager) {
        VirtualModelDialogFragment dialogFragment = (VirtualModelDialogFragment) manager.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new VirtualModelDialogFragment();
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int gameId = (int) LiveConfigManger.getInstance().getGameId();
        // Requests the model list for the current game id when the fragment is created, before the
        // pages exist.
        VirtualUtil.loadModelList(new VirtualModelItemRequestEvent(gameId), null);
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_virtual_model, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mBtnFilters = (Button) view.findViewById(R.id.btn_filters);
        mBtnFilters.setOnClickListener(this);

        mTabFilters = view.findViewById(R.id.tab_filters);

        mBtnBeauty = (Button) view.findViewById(R.id.btn_beauty);
        mBtnBeauty.setOnClickListener(this);

        mTabBeauty = view.findViewById(R.id.tab_beauty);

        mViewPager = (NonSwipeableViewPager) view.findViewById(R.id.view_pager);
        // Two pages with a limit of one keep both containers attached, so switching pages does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPagerListener());
        mViewPager.setAdapter(new ViewPagerAdapter(getActivity()));

        // Selects the model page and its button on first display.
        switchPage(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and content height, anchored to the bottom on a transparent background,
            // giving the sheet layout.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void show(FragmentManager manager) {
        // Both checks stop a second show while the dialog is already added or pending, so the
        // visible event is sent once.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
            ArkUtils.send(new LiveEvent.OnVirtualFragmentVisible(true));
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
        super.dismiss();
        // The Use events are only reported while virtual mode is live; the model or background
        // report is skipped when nothing was selected.
        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            ModelItem item = ChannelConfig.getLastSelectedVirtualModel();
            if (item != null) {
                Report.event(VirtualModelReportEvent.UseLive2AvatarImage.key + item.event,
                        VirtualModelReportEvent.UseLive2AvatarImage.value + item.des);
            }

            item = ChannelConfig.getLastSelectedVirtualModelBkg();
            if (item != null) {
                Report.event(VirtualModelReportEvent.UseLive2AvatarBackground.key + item.event,
                        VirtualModelReportEvent.UseLive2AvatarBackground.value + item.des);
            }
        }
        ArkUtils.send(new LiveEvent.OnVirtualFragmentVisible(false));
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    private void switchTitle(int id) {
        // switchPage calls switchTitle(1), then setCurrentItem(1) fires onPageSelected(1), and
        // this check turns that second call into a logged no-op.
        if (mCurrentItemId == id) {
            L.info(TAG, "switchTitle same id return");
            return;
        } else {
            mCurrentItemId = id;
        }
        // Clears both buttons and tabs first so exactly one pair is selected afterwards; an id
        // other than MODEL or BKG leaves both cleared.
        mBtnFilters.setSelected(false);
        mTabFilters.setVisibility(View.GONE);

        mBtnBeauty.setSelected(false);
        mTabBeauty.setVisibility(View.GONE);


        switch (id) {
            case MODEL:
                mBtnBeauty.setSelected(true);
                mTabBeauty.setVisibility(View.VISIBLE);
                break;
            case BKG:
                mBtnFilters.setSelected(true);
                mTabFilters.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_beauty:
                switchPage(0);
                // The report key depends on whether the app is in live preview mode or already in
                // the live room.
                if (Properties.isLivePreviewMode.get().booleanValue()) {
                    Report.event("Click/Preview/Beautify/Beauty", "点击/预览页/美化/美颜");
                }else{
                    Report.event("Status/Live2/More/Beautify/Beauty","点击/直播间/更多/美化设置/美颜");
                }
                break;
            case R.id.btn_filters:
                switchPage(1);
                if (Properties.isLivePreviewMode.get().booleanValue()) {
                    Report.event("Click/Preview/Beautify/Filter","点击/预览页/美化/滤镜");
                }else{
                    Report.event("Status/Live2/More/Beautify/Filter","点击/直播间/更多/美化设置/滤镜");
                }
                break;
            default:
                break;
        }
    }

    protected void switchPage(int id) {
        switchTitle(id);
        mViewPager.setCurrentItem(id);
    }

    /**
     * The order of views sets the page indices: the model container is page 0 (MODEL) and the
     * background container is page 1 (BKG).
     */
    private List<View> getViewList(Context context) {
        List<View> viewList = new ArrayList<>();

        VirtualModelContainer container = new VirtualModelContainer(context);
        viewList.add(container);

        VirtualBackgroundContainer backGroundContainer = new VirtualBackgroundContainer(context);
        viewList.add(backGroundContainer);
        return viewList;
    }

    /**
     * Holds the same two views for the adapter's whole life and returns each view as its own page
     * object.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public ViewPagerAdapter(Context context) {
            mViewList = getViewList(context);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the view itself.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mViewList.get(position) != null)
                container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A cached view may still be attached to an earlier parent; it is removed from
                // that parent first, because adding a view that already has a parent throws.
                if (mViewList.get(position).getParent() == null) {
                    container.addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) (mViewList.get(position).getParent())).removeView(mViewList.get(position));
                    container.addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mViewList.get(position);
        }
    }

    private class ViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tabs in step when the pager changes page.
            switchTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
