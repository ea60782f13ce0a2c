/*
 * Public screen settings panel for the star show room, with toggles for big text, long public
 * screen and like effects, plus a row that shows the current gift filter mode and leads to
 * StarShowGiftSettingFragment. Each toggle reads its stored flag, writes the negation, then
 * broadcasts the change and reports an event; the checkbox toggles its own check mark on click.
 * Whether the like-effect row is visible depends on the channel type from LiveConfig. The back
 * link reopens the star show board with PUBLIC_SCREEN_BOARD.
 */
package com.duowan.live.settingboard.starshow;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.dynamicconfig.config.DynamicConfig;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.R;
import com.duowan.live.settingboard.SettingBoardHelper;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.constant.SettingBoardConstants;
import com.duowan.live.settingboard.event.LongPublicScreenEvent;
import com.duowan.live.settingboard.starshow.gift.StarShowGiftSettingFragment;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeHelper;
import com.dallevex.messageboard.callback.BigTextCallback;
import com.dallevex.messageboard.config.GiftFilterConfig;

/**
 * 星秀直播间公屏设置页面
 */
public class StarShowScreenFragment extends BaseSettingFragment implements View.OnClickListener {
    /**
     * Set only in getInstance; it is forwarded to the gift settings panel and to the board that
     * the back link reopens.
     */
    private SettingBoardListener mListener;
    private static final String TAG = "StarShowScreenFragment";

    private TextView mTvTitle;
    private TextView mTvBack;
    private CheckBox mCbBigText;
    private CheckBox mCbLongPublicScreen;
    private CheckBox mCbPraise;
    private TextView mTvGiftFilterStatus;
    private LinearLayout mShieldThumbsUpLayout;
    private View mShieldThumbsUpLine;

    /**
     * Same reuse-by-tag pattern as the other panels: an instance still held by the manager is
     * returned, and its listener is replaced.
     */
    public static StarShowScreenFragment getInstance(FragmentManager fm, SettingBoardListener listener) {
        StarShowScreenFragment fragment = (StarShowScreenFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowScreenFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // The title keeps its layout text unless the dynamic gift barrage switch is on.
        if (DynamicConfig.GIFT_BARRAGE_SETTING.get()) {
            mTvTitle.setText(R.string.gift_barrage_setting);
        }

        mTvBack = (TextView) rootView.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mCbBigText = (CheckBox) rootView.findViewById(R.id.cb_big_text);
        mCbBigText.setOnClickListener(this);

        mCbLongPublicScreen =(CheckBox) rootView.findViewById(R.id.cb_long_public_screen);
        mCbLongPublicScreen.setOnClickListener(this);

        mCbPraise = (CheckBox) rootView.findViewById(R.id.cb_praise);
        mCbPraise.setOnClickListener(this);

        mTvGiftFilterStatus = (TextView) rootView.findViewById(R.id.tv_gift_filter_status);
        mTvGiftFilterStatus.setOnClickListener(this);

        mShieldThumbsUpLayout = (LinearLayout)rootView.findViewById(R.id.shield_thumbs_up_layout);
        mShieldThumbsUpLine = rootView.findViewById(R.id.shield_thumbs_up_line);

        // The shield row and its divider line are shown or hidden together, depending on whether
        // the current channel type supports it.
        if (ChannelTypeHelper.isSupportThumbsUpShield(LiveConfig.get().getChannelType())){
            mShieldThumbsUpLayout.setVisibility(View.VISIBLE);
            mShieldThumbsUpLine.setVisibility(View.VISIBLE);
        }else {
            mShieldThumbsUpLayout.setVisibility(View.GONE);
            mShieldThumbsUpLine.setVisibility(View.GONE);
        }

        // The boxes use click listeners, not checked-change listeners, so these setChecked calls
        // only restore state and never write back to config.
        mCbBigText.setChecked(GiftFilterConfig.isBigTextEnabled());
        // The praise box shows effects as on, so its state is the inverse of the stored disabled
        // flag.
        mCbPraise.setChecked(!SettingConfig.isLikeEffectDisabled());
        // The long public screen flag is stored per channel type, so the same type value is used
        // here and when toggling.
        mCbLongPublicScreen.setChecked(SettingConfig.isLongPublicScreenEnabled(LiveConfig.get().getChannelType()));

        setGiftFilterStatus(GiftFilterConfig.getGiftFilterMode());
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        // Layout and animation are chosen from the orientation at the time of each call.
        return isLandscape() ? R.layout.land_public_screen_setting_fragment : R.layout.port_public_screen_setting_fragment;
    }

    @Override
    protected int getWindowAnimationsId() {
        return isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
    }

    @Override
    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gift_filter_status) {
            // Hides this panel before showing the gift filter panel, which receives the same
            // listener.
            hide();
            StarShowGiftSettingFragment.getInstance(getFragmentManager(), mListener).show(getFragmentManager());

            Report.event("Status/Live2/SpeechSettings/Gift",
                    "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u516c\u5c4f\u8bbe\u7f6e/\u793c\u7269\u5c55\u793a");

        } else if (id == R.id.tv_back) {
            hide();
            SettingBoardHelper.showStarShowBoard(getFragmentManager(), -1, SettingBoardConstants.PUBLIC_SCREEN_BOARD, mListener);

        } else if (id == R.id.cb_big_text) {
            // The value flips from the stored flag, not from the box. The box has already toggled
            // itself on click, so the two stay equal if they started equal.
            boolean enable = !GiftFilterConfig.isBigTextEnabled();
            GiftFilterConfig.setBigTextEnabled(enable);
            // The broadcast is sent after the store, so receivers that read GiftFilterConfig see
            // the new value.
            ArkUtils.send(new BigTextCallback.BigTextChanged());

            Report.eventWithValue("Status/Live2/More/SpeechSettings/BigFont",
                    "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u516c\u5c4f\u8bbe\u7f6e/\u516c\u5c4f\u5927\u5b57\u4f53",
                    enable ? "开启" : "关闭");

        } else if (id == R.id.cb_long_public_screen) {
            // Reads and writes under the same channel type, and LongPublicScreenEvent is sent only
            // after the write.
            boolean enable = !SettingConfig.isLongPublicScreenEnabled(LiveConfig.get().getChannelType());
            SettingConfig.setLongPublicScreenEnabled(LiveConfig.get().getChannelType(), enable);
            ArkUtils.send(new LongPublicScreenEvent());

            Report.event("Status/Live2/SpeechSettings/LongSpeech",
                    "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u516c\u5c4f\u8bbe\u7f6e/\u957f\u516c\u5c4f");

        } else if (id == R.id.cb_praise) {
            // enable holds the new value of the disabled flag. If effects were shown (flag false),
            // enable is true, the flag becomes true, and true is passed to notifyLikeEffect and to
            // the report.
            boolean enable = !SettingConfig.isLikeEffectDisabled();
            SettingConfig.setLikeEffectDisabled(enable);
            SettingBoardHelper.notifyLikeEffect(enable);
            Report.eventWithValue("Status/Live2/More/SpeechSettings/NoLikeEffect",
                    "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u516c\u5c4f\u8bbe\u7f6e/\u5c4f\u853d\u70b9\u8d5e\u52a8\u6548\u5c55\u793a",
                    enable ? "开启" : "关闭");
        }
    }

    // 0: 全部礼物, 1: 过滤免费礼物, 2: 自定义过滤金额
    private void setGiftFilterStatus(int mode) {
        // Mode 2 inserts the custom amount into the format string. Any mode outside 0 to 2 leaves
        // the text as the layout set it.
        if (mode == 0) {
            mTvGiftFilterStatus.setText(R.string.gift_setting_all_gift);
        } else if (mode == 1) {
            mTvGiftFilterStatus.setText(R.string.gift_setting_filter_free_gift);
        } else if (mode == 2) {
            mTvGiftFilterStatus.setText(String.format(ArkValue.gContext.getString(R.string.gift_setting_custom_filter_gift_format), GiftFilterConfig.getCustomFilterMoney()));
        }
    }
}
