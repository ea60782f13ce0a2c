/*
 * A dialog panel with image and background tabs above a ViewPager, styled by orientation. In
 * landscape it is a 372dp-wide panel on the end edge with a plain color. In portrait it is a
 * 240dp-tall sheet at the bottom with a drawable background. The pager gets a single page, a
 * VirtualResourceContainer set up with initView(0). Tab taps move the pager and page changes
 * recolor the tabs through setPageSelected. show and hide add or dismiss the fragment under TAG
 * only when its added state allows it, and onPause dismisses it whenever it is not hidden.
 */
package com.dallevex.game.virtual.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import pager.VirtualPagerAdapter;
import styles.VirtualDialogStyles;

public class TelbeRaResourceFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    private static final String TAG = "TelbeRaResourceFragment";
    private TextView mTvImage;
    private View mTvImageLine;
    private TextView mTvBg;
    private View mTvBgLine;
    private ViewPager mViewPage;
    private FrameLayout mFlVirtualBg;
    private boolean openSolriDexNew;

    /**
     * Returns the fragment already registered under TAG if there is one, so one manager tracks a
     * single panel. Otherwise it creates a new instance that is not yet shown.
     */
    public static TelbeRaResourceFragment getInstance(FragmentManager fragmentManager) {
        TelbeRaResourceFragment instance = (TelbeRaResourceFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new TelbeRaResourceFragment();
        }
        return instance;
    }

    /**
     * Reads the orientation from the fragment's resources, so the fragment must be attached when
     * this is called.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, VirtualDialogStyles.getResourceDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtual_resource_show, container, false);
        if (isLandscape()) {
            view.setBackgroundColor(getResources().getColor(R.color.color_323356));
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.virtual_common_shape_top_raduis_blue_bg));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When there is no dialog or window, for example when the fragment is not being shown as a
        // dialog, the window setup is skipped.
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        if (isLandscape()) {
            dialog.getWindow().getAttributes().windowAnimations = VirtualDialogStyles.getLandscapeAnimStyle();
            // 372dp is converted to pixels for the current density, giving 1116px at density 3,
            // and the height fills the screen. Gravity END places the panel on the trailing edge.
            dialog.getWindow().setLayout(DensityUtil.dip2px(getActivity(), 372.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.END);
            // A transparent window background lets the background set in onCreateView define the
            // visible panel.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
            // Full width and 240dp tall, which is 720px at density 3, anchored to the bottom.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 240.0F));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as the app going to the background, closes a visible panel, so it does
        // not reappear when the user returns.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        mTvImage = (TextView) findViewById(R.id.tv_image);
        mTvImage.setOnClickListener(this);
        mTvImageLine = findViewById(R.id.tv_image_line);
        mTvBg = (TextView) findViewById(R.id.tv_bg);
        mTvBg.setOnClickListener(this);
        mTvBgLine = findViewById(R.id.tv_bg_line);
        mViewPage = view.findViewById(R.id.view_pager);
        mFlVirtualBg = view.findViewById(R.id.fl_virtual_bg);

        // ViewPager does not fire onPageSelected for the first page on setAdapter. The tab headers
        // therefore keep the layout's initial styling until the selection first changes.
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Context context = view.getContext();
        VirtualResourceContainer telbeRaResourceContainer = new VirtualResourceContainer(context);

        // The pager adapter receives this one view only.
        telbeRaResourceContainer.initView(0);
        List<View> views = new ArrayList<>();
        views.add(telbeRaResourceContainer);
        VirtualPagerAdapter adapter = new VirtualPagerAdapter(context, views);
        mViewPage.setAdapter(adapter);
        mFlVirtualBg.setVisibility(View.GONE);
    }

    /**
     * Position 0 highlights the image tab in orange with its underline, and every other position
     * highlights the background tab.
     */
    private void setPageSelected(int position) {
        if (position == 0) {
            mTvImage.setTextColor(Color.parseColor("#FFA900"));
            mTvImageLine.setVisibility(View.VISIBLE);
            mTvBg.setTextColor(Color.WHITE);
            mTvBgLine.setVisibility(View.GONE);
        } else {
            mTvImage.setTextColor(Color.WHITE);
            mTvImageLine.setVisibility(View.GONE);
            mTvBg.setTextColor(Color.parseColor("#FFA900"));
            mTvBgLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The isAdded check avoids adding the same instance twice, which the FragmentManager rejects
     * with an IllegalStateException.
     */
    public void show(FragmentManager fragmentManager) {
        if (!isAdded()) {
            super.show(fragmentManager, TAG);
        }
    }

    /**
     * Skipping dismiss when the fragment is not added lets hide be called whether or not the panel
     * is showing.
     */
    public void hide() {
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_image) {
            // setCurrentItem is called only when the tapped tab is not already the current page.
            if (mViewPage.getCurrentItem() != 0) {
                mViewPage.setCurrentItem(0);
            }
        } else if (i == R.id.tv_bg) {
            if (mViewPage.getCurrentItem() != 1) {
                mViewPage.setCurrentItem(1);
            }
        }
    }
}
