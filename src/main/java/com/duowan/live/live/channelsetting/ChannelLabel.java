/*
 * Shows the games from a GetLiveGameInfo response as selectable labels in two RadioGroups, split
 * by screen type into a vertical and a horizontal group, and saves the pick. Each resume asks for
 * the list again, and the getGameNameInfo slot rebuilds both groups, pre-checking the label whose
 * name matches the saved one. The two check listeners keep at most one label checked across both
 * groups and write the game name, id and orientation to ChannelConfig after each change. The
 * public getters read that same check state.
 */
package com.duowan.live.live.channelsetting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.duowan.HUYA.GameNameInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseFragment;
import com.duowan.live.one.module.channelSetting.ChannelSettingCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingInterface;

import java.util.List;

@IAFragment(R.layout.channel_label)
public class ChannelLabel extends BaseFragment {
    private ArkView<RadioGroup> mVerticalLabelContainer;
    private ArkView<RadioGroup> mHorizontalLabelContainer;
    private ArkView<LinearLayout> mLlVertical;
    private ArkView<LinearLayout> mLlHorizontal;
    private static final String TAG = "ChannelLabel";

    private OnCheckedChangeListener mVerticalLabelCheckListener;
    private OnCheckedChangeListener mHorizontalLabelCheckListener;

    /**
     * Values returned by getOrientation; saveConfig reduces them to a boolean that is true only
     * for ORIENTATION_HORIZONTAL.
     */
    public static final int ORIENTATION_UNDEFINED = -1;
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // The listeners are attached once here, before any label exists. Labels arrive later in
        // getGameNameInfo, and each group.check made while building them already triggers
        // saveConfig.
        initChannelLabel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume so the list is refreshed; getGameNameInfo handles the
        // GetLiveGameInfo callback by clearing and rebuilding both groups.
        ArkUtils.call(new ChannelSettingInterface.GetLiveGameInfo());
    }

    /**
     * Returns the game id stored as the label's tag in LabelItem's constructor, or -1 when no
     * label in either group is checked.
     */
    public int getSelectedGameId() {
        LabelItem labelItem = getSelectedLabel();

        if (null == labelItem)
            return -1;

        return (Integer) labelItem.getTag();
    }

    public String getSelectedGameName() {
        LabelItem labelItem = getSelectedLabel();

        return null == labelItem ? null : labelItem.getText().toString();
    }

    /**
     *
     * @return -1 无方向，0 竖屏，1 横屏
     */
    public int getOrientation() {
        // The vertical group is tested first, but the listeners clear one group whenever the other
        // gets a check, so at most one of the two ids differs from -1.
        if (-1 != mVerticalLabelContainer.get().getCheckedRadioButtonId())
            return ORIENTATION_VERTICAL ;

        else if (-1 != mHorizontalLabelContainer.get().getCheckedRadioButtonId())
            return ORIENTATION_HORIZONTAL;

        return ORIENTATION_UNDEFINED;
    }

    /**
     * Looks the checked id up inside the group that owns it and tries the horizontal group only
     * when the vertical one has no check. Returns null when neither group has one.
     */
    private LabelItem getSelectedLabel() {
        LabelItem labelItem = null;
        int checkId = mVerticalLabelContainer.get().getCheckedRadioButtonId() ;
        if (-1 != checkId) {
            labelItem = (LabelItem) mVerticalLabelContainer.get().findViewById(checkId);
        } else {
            checkId = mHorizontalLabelContainer.get().getCheckedRadioButtonId() ;
            if (-1 != checkId) {
                labelItem  = (LabelItem) mHorizontalLabelContainer.get().findViewById(checkId);
            }
        }

        return labelItem;
    }

    /**
     * With nothing checked this stores a null name, id -1 and false, because each getter falls
     * back to those values.
     */
    private void saveConfig() {
        int gameId = getSelectedGameId();
        String gameName = getSelectedGameName();
        int orientation = getOrientation();

        ChannelConfig.setLastChannelLabelData(gameName, gameId, orientation == ORIENTATION_HORIZONTAL);
    }

    private void initChannelLabel() {

        // Checking a label in one group clears the other group without re-triggering its listener
        mVerticalLabelCheckListener = new OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // The listener is detached before clearCheck because clearCheck reports a change
                // to the group's listener. Otherwise the horizontal listener would run, clear the
                // vertical label that was just checked and save an empty selection.
                mHorizontalLabelContainer.get().setOnCheckedChangeListener(null);
                mHorizontalLabelContainer.get().clearCheck();
                mHorizontalLabelContainer.get().setOnCheckedChangeListener(
                        mHorizontalLabelCheckListener);

                saveConfig();
            }
        };

        mHorizontalLabelCheckListener = new OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // Same detach, clear and reattach as in the vertical listener, with the two groups
                // swapped.
                mVerticalLabelContainer.get().setOnCheckedChangeListener(null);
                mVerticalLabelContainer.get().clearCheck();
                mVerticalLabelContainer.get().setOnCheckedChangeListener(
                        mVerticalLabelCheckListener);

                saveConfig();
            }
        };

        mVerticalLabelContainer.get().setOnCheckedChangeListener(mVerticalLabelCheckListener);
        mHorizontalLabelContainer.get().setOnCheckedChangeListener(mHorizontalLabelCheckListener);
    }

    @IASlot(executorID = 1)
    public void getGameNameInfo(ChannelSettingCallback.GetLiveGameInfo response) {

        List<GameNameInfo> gameNameInfos = response.gameNameInfos;

        L.info(TAG,"onGetGameLiveName,size=" + gameNameInfos.size());

        // Both groups are emptied first, so repeated resumes replace the labels instead of
        // appending duplicates.
        mVerticalLabelContainer.get().removeAllViews();
        mHorizontalLabelContainer.get().removeAllViews();

        int screenType = -1;
        for (GameNameInfo info : gameNameInfos) {
            if (null == info) {
                L.warn(TAG, "get live game name resp info null %d");
                continue;
            }

            screenType = info.getIScreenType();

            // Screen type 1 goes to the vertical group and 0 to the horizontal group. A game with
            // any other value gets no label.
            if (1 == screenType) {
                initLabel(info.getSChineseName(), info.getIGameId(), mVerticalLabelContainer.get());
            } else if (0 == info.getIScreenType()) {
                initLabel(info.getSChineseName(), info.getIGameId(), mHorizontalLabelContainer.get());
            }
        }

        // A section's wrapper layout is hidden when its group got no labels. For example, a list
        // holding only screen type 0 leaves the vertical section gone.
        if (mVerticalLabelContainer.get().getChildCount() == 0) {
            mLlVertical.setVisibility(View.GONE);
        } else {
            mLlVertical.setVisibility(View.VISIBLE);
        }

        if (mHorizontalLabelContainer.get().getChildCount() == 0) {
            mLlHorizontal.get().setVisibility(View.GONE);
        } else {
            mLlHorizontal.get().setVisibility(View.VISIBLE);
        }
    }

    private void initLabel(String gameName, int gameId, RadioGroup group) {

        // The saved name is read for each label. A label with an equal name is checked, which
        // fires that group's listener and saves the selection again.
        String lastLabel = ChannelConfig.getLastChannelLabelData().getGameName();

        LabelItem labelItem = new LabelItem(getActivity(), gameName, gameId);

        // The label is added before check because RadioGroup gives a generated id to a RadioButton
        // child added without one. Only after addView does getId hold an id that check can use.
        group.addView(labelItem);
        if(gameName.compareTo(lastLabel) == 0) {
            group.check(labelItem.getId());
        }
    }

    private class LabelItem extends RadioButton {

        public LabelItem(Context context, String gameName, int gameId) {
            super(context);
            initLabelItem();

            setText(gameName);
            setTag(gameId);
        }

        /**
         * Styles every label alike: a fixed 84dp width and 14sp single-line centred text. A
         * transparent button drawable means no radio circle is drawn, so the checked state shows
         * only through the state background and text colours.
         */
        private void initLabelItem(){

            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setTextColor(getResources().getColorStateList(R.color.state_text_channel_label));
            setBackgroundResource(R.drawable.state_button_channel_label);
            setButtonDrawable(new ColorDrawable(getResources().getColor(R.color.channel_transparent)));
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            int paddingV = DensityUtil.dip2px(LiveApplication.gContext, 5);
            int paddingH = DensityUtil.dip2px(LiveApplication.gContext, 12);
            setPadding(paddingH, paddingV, paddingH, paddingV);
            setLayoutParams(new RadioGroup.LayoutParams(DensityUtil.dip2px(getContext(), 84), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}
