/*
 * Feedback dialog for the settings screen. It gives the base class a builder with a landscape or
 * portrait layout, the view ids, and six feedback types that map radio-button ids to label
 * strings. getInstance reuses a fragment already registered under TAG in the given manager, or
 * makes a new one. Back hides the dialog and then, depending on the channel type derived from
 * LiveConfigManager's sequence number, opens more settings, stops, or posts a CloseSettingEvent
 * for the feedback menu item.
 */
package com.duowan.live.feedback;

import android.util.SparseIntArray;

import androidx.fragment.app.FragmentManager;

import app.feedback.FeedbackBuilder;
import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;
import setting.menu.SettingMenuItem;

import moresetting.MoreSettingEvent;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.feedback.R;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.utils.DensityUtil;

import settingevent.CloseSettingEvent;

/**
 * 设置页反馈弹窗
 */
public class SettingFeedBackFragment extends BaseFeedbackDialogFragment {

    public static final String TAG = "SettingFeedBackFragment";

    public static SettingFeedBackFragment getInstance(FragmentManager fm) {
        SettingFeedBackFragment fragment = (SettingFeedBackFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new SettingFeedBackFragment();
        }
        return fragment;
    }

    @Override
    public FeedbackBuilder getFeedbackOption() {
        // Orientation is read when the base onCreate calls this, so the layout choice is fixed for
        // that fragment instance.
        boolean isLandscape = isLandscape();
        // The builder setters are used as slots: setPaddingLeft holds the content field,
        // setItemType the submit button, setPaddingRight the contact field, setPaddingTop the back
        // view and setSpacing the empty area. setPaddingBottom is not set, so the radio text color
        // is left alone.
        FeedbackBuilder builder = new FeedbackBuilder()
                .setItemId(isLandscape ?
                        R.layout.hyzs_land_feed_back_fragment : R.layout.hyzs_port_feed_back_fragment)
                .setPaddingLeft(R.id.et_content)
                .setItemType(R.id.ltv_submit)
                .setPaddingRight(R.id.et_contact)
                .setValueMap(getFeedbackRadioInfo())
                .setPaddingTop(R.id.tv_back).setSpacing(R.id.v_empty);
        return builder;

    }

    /**
     * Insertion order does not matter, because SparseIntArray keeps keys sorted. The button ids,
     * not the put order, decide iteration order in the base class.
     */
    private SparseIntArray getFeedbackRadioInfo() {
        SparseIntArray typeMap = new SparseIntArray();
        typeMap.put(R.id.rb_feedback_a, R.string.hyzs_feedback_a);
        typeMap.put(R.id.rb_feedback_b, R.string.hyzs_feedback_b);
        typeMap.put(R.id.rb_feedback_d, R.string.hyzs_feedback_d);
        typeMap.put(R.id.rb_feedback_c, R.string.hyzs_feedback_c);
        typeMap.put(R.id.rb_feedback_e, R.string.hyzs_feedback_e);
        typeMap.put(R.id.rb_feedback_other, R.string.hyzs_feedback_other);
        return typeMap;
    }

    @Override
    public void onBackPress() {
        // hide runs before the channel check, so even the branch that returns early for L channels
        // closes the dialog.
        hide();
        if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            ArkUtils.send(new MoreSettingEvent());
        } else if (ChannelTypeHelper.isLChannel(LiveConfigManager.getInstance().getSeqNo())) {
            return;
        } else {
            ArkUtils.send(new CloseSettingEvent(isLandscape(), -1, SettingMenuItem.FEEDBACK));
        }
    }

    @Override
    public int getWindowWidth() {
        // Fixed 375 dp converted to pixels, plus the navigation offset from NavigationUtil, in
        // place of the base class's -1.
        return DensityUtil.dip2px(ArkValue.gContext, 375) + NavigationUtil.INSTANCE.getNavX();
    }
}
