/*
 * Shows a dialog for picking a voice-change effect, toggling ear monitoring and opening the gender
 * dialog. initViews() finds views, uses a horizontal list in portrait or a three-column grid in
 * landscape, fills the adapter with nine fixed effects and posts setItemOffset() to the main
 * handler. Choosing an effect saves its type in MusicConfig, broadcasts a ChangePlusTypeHolder,
 * redraws the list and reports a click. While the dialog is resumed, a timer set to 1500 ms sends
 * a GenderRefreshEvent if gender is on auto, and the GenderChangedEvent reply updates the auto
 * gender label.
 */
package com.duowan.live.audiokit;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.music.MusicConfig;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.menu2.MusicConfig2;
import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import util.SafeLists;

public class VoiceChangeDialogFragment extends CommonDialogFragment implements BaseRecyclerAdapter.OnItemClick<VoiceChangeDialogFragment.VoiceChangeItem> {

    public static final String TAG = "VoiceChangeDialogFragment";
    /**
     * Started in onResume and stopped in onPause, so gender refreshes are requested only while the
     * dialog is resumed.
     */
    private EasyTimer mGenderTimer = new EasyTimer();
    private LinearLayout mLlEarReturn;
    private LinearLayout mLlSetGender;
    private Switch mSwitchEarReturn;
    private TextView mTvGender;
    private RecyclerView recyclerView;
    private VoiceChangeAdapter mAdpter;
    /**
     * Last gender reported by a GenderChangedEvent; it is shown only while gender is on auto, and
     * any value other than kMALE is shown as 女.
     */
    private IAudioCapture.Gender mGender = IAudioCapture.Gender.kAUTO;
    /**
     * Item width in pixels, used to fit five and a half items across the screen in portrait.
     */
    private static final int ITEM_WIDTH = DisplayUtil.dpToPx(54);

    /**
     * Reuses the fragment already added under its tag if there is one, otherwise creates a new
     * one; the tag string matches TAG.
     */
    public static VoiceChangeDialogFragment getInstance(FragmentManager fragmentManager) {
        VoiceChangeDialogFragment fragment = (VoiceChangeDialogFragment) fragmentManager.findFragmentByTag("VoiceChangeDialogFragment");
        if (fragment == null) {
            fragment = new VoiceChangeDialogFragment();
        }
        return fragment;
    }

    /**
     * Order here is the display order; selection is matched by type, not by position, both on
     * click and when binding.
     */
    private void initData() {
        List<VoiceChangeItem> dataList = new ArrayList<>();
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kYUANSHENG,"原声",R.drawable.hyzs_common_select_none_circle));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kGANMAO,"感冒",R.drawable.hyzs_music_voice_change_catarrh));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kJINGSONG,"万圣节",R.drawable.hyzs_music_voice_change_halloween));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kZHENGTAI,"正太",R.drawable.hyzs_music_voice_change_shota));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kLUOLI,"萝莉",R.drawable.hyzs_music_voice_change_loli));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kDASHU,"大叔",R.drawable.hyzs_music_voice_change_uncle));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kYUJIE,"御姐",R.drawable.hyzs_music_voice_change_lady));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kFEIZAI,"肥仔",R.drawable.hyzs__music_voice_change_fatty));
        SafeLists.add(dataList, new VoiceChangeItem(IAudioCapture.ChangePlusType.kLUBAN,"鲁班七号",R.drawable.hyzs__music_voice_change_luban));
        mAdpter.setDatas(dataList);
    }

    private void setItemOffset() {
        // Spreads the leftover width over six gaps; at 3x density a 1080 px screen with 162 px
        // items gives (1080 - 891) / 6 = 31 px. Any result under 6 dp is raised to 6 dp.
        int itemSpace = (ArkValue.gContext.getResources().getDisplayMetrics().widthPixels - (int) (ITEM_WIDTH * 5.5)) / 6;
        if (itemSpace < DisplayUtil.dpToPx(6)) {
            itemSpace = DisplayUtil.dpToPx(6);
        }
        L.info(TAG, "setItemOffset itemSpace " + itemSpace);
        final int itemSpacing = itemSpace;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // Landscape grid cells get 10 dp of bottom space; portrait puts the gap to the
                // right of every item and also to the left of the first, so the row has even
                // spacing at both ends.
                if (isLandscape()) {
                    outRect.bottom = DisplayUtil.dpToPx(10);
                } else {
                    outRect.right = itemSpacing;
                    if (itemPosition == 0) {
                        outRect.left = itemSpacing;
                    }
                }
            }
        });
    }


    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getWindowWidth() {
        // Width is 350 dp plus the navigation offset reported by NavigationUtil.
        return DensityUtil.dip2px(ArkValue.gContext,350)+NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public void initViews() {
        mSwitchEarReturn = (Switch) findViewById(R.id.switch_ear_return);
        mLlEarReturn = (LinearLayout) findViewById(R.id.ll_ear_return);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLlSetGender = (LinearLayout) findViewById(R.id.ll_set_gender);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mSwitchEarReturn.setOnClickListener(this);
        mLlSetGender.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(null);
        if (!isLandscape()) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(llm);
        } else {
            GridLayoutManager glm = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false); //横屏
            recyclerView.setLayoutManager(glm);
        }

        // The adapter must exist before initData fills it, and updateUI runs only after all views
        // it touches have been found.
        mAdpter = new VoiceChangeAdapter();
        mAdpter.setOnItemClick(this);

        initData();
        recyclerView.setAdapter(mAdpter);
        updateUI();
        // Deferred to the main handler, so the item decoration is added after initViews has
        // returned.
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                setItemOffset();
            }
        });
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_land_fragment_voice_change;
    }

    @Override
    public void onClick(View v) {
        // The switch state after the click is saved and broadcast as a BooleanHolder, which
        // AudioEffectManager uses to start render and set render capture.
        if (v.getId() == R.id.switch_ear_return) {
            boolean checked = mSwitchEarReturn.isChecked();
            MusicConfig.getInstance().setMonitorEnabled(checked);
            ArkUtils.send(new BooleanHolder(checked));
            ArkToast.show(checked ? R.string.hyzs_notify_open_monitor : R.string.hyzs_notify_close_monitor);
        } else if (v.getId() == R.id.ll_set_gender) {
            // Opens the gender dialog and closes this one; the gender dialog's back button reopens
            // this one.
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null){
                return;
            }
            VoiceChangeGenderDialogFragment.getInstance(fragmentManager).show(fragmentManager);
            dismiss();
        }
    }


    @IASlot(executorID = 1)
    public void onHeadsetPlug(com.duowan.live.receiver.event.HeadsetPlugEvent event) {
        // Refreshes only while attached, since updateUI touches views; headset state decides
        // whether the ear-return row is shown.
        if (isAdded()) {
            updateUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mGenderTimer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGenderTimer.resetAndStart(1500, new Runnable() {
            @Override
            public void run() {
                // A request is sent only while the saved gender is auto, since only the auto label
                // shows the detected gender.
                if (MusicConfig.getVoiceChangeGender() == IAudioCapture.Gender.kAUTO.index()) {
                    ArkUtils.send(new GenderRefreshEvent());
                }
            }
        });
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_voice_change;
    }

    @Override
    public void updateUI() {
        // The switch always shows the saved flag, but the row holding it is visible only with a
        // headset connected and renderCaptureEnabled on.
        mSwitchEarReturn.setChecked(MusicConfig.getInstance().isMonitorKeyEnabled());
        if (HeadSetUtils.isHeadsetConnected() && MusicConfig2.renderCaptureEnabled.get()) {
            mLlEarReturn.setVisibility(View.VISIBLE);
        } else {
            mLlEarReturn.setVisibility(View.GONE);
        }

        // Saved value kAUTO shows the detected gender from mGender, kFEMALE's index shows female,
        // and any other value shows male.
        if (MusicConfig.getVoiceChangeGender() == IAudioCapture.Gender.kAUTO.index()) {
            String gender = (mGender != null && mGender == IAudioCapture.Gender.kMALE) ? "男" : "女";
            mTvGender.setText(String.format(getString(R.string.hyzs_music_format_voice_gender), gender));
        } else if (MusicConfig.getVoiceChangeGender() == IAudioCapture.Gender.kFEMALE.index()) {
            mTvGender.setText(R.string.hyzs_music_voice_change_gender_female);
        } else {
            mTvGender.setText(R.string.hyzs_music_voice_change_gender_male);
        }
    }

    @Override
    public void onItemClick(VoiceChangeItem data, int position) {
        // Tapping the effect that is already saved returns early, so nothing is broadcast or
        // reported.
        if (data.type.index() == MusicConfig.getAudioChangeType()) {
            return;
        }
        if (data.type != null && data.type != IAudioCapture.ChangePlusType.kYUANSHENG) {
            MusicConfig.setAudioChangeType(data.type.index());
        } else {
            MusicConfig.setAudioChangeType(IAudioCapture.ChangePlusType.kYUANSHENG.index());
        }
        ArkUtils.send(new ChangePlusTypeHolder(data.type));
        // Full redraw, so both the old and the new selection are rebound through
        // VoiceChangeHolder.setData.
        mAdpter.notifyDataSetChanged();
        try {
            // Reports orientation (H or V), the live seq number and action "mixer"; a JSON error
            // is only logged and does not undo the change already saved.
            JSONObject data1 = new JSONObject();
            data1.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
            data1.put("gid", LiveConfigManager.getInstance().getSeqNo());
            data1.put("action", "mixer");
            ReportUtils2.reportEventWithFields("usr/click/mix-change/live", "用户/点击/音效调节/开播中", "", data1.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    //自动识别性别
    @IASlot(executorID = 1)
    public void onHeadsetPlug(GenderChangedEvent event) {
        // Stores the reported gender even while detached, so the next updateUI shows it.
        mGender = event.gender;
        if (isAdded()) {
            updateUI();
        }
    }

    /**
     * Picks the item layout by orientation and binds each item through VoiceChangeHolder.
     */
    public class VoiceChangeAdapter extends BaseRecyclerAdapter<VoiceChangeItem> {

        @Override
        public int getLayoutResource(int viewType) {
            return isLandscape() ? R.layout.hyzs_music_item_voice_change_land: R.layout.hyzs_music_item_voice_change_port;
        }

        @Override
        public ItemViewHolder getViewHolder(View itemRoot, int viewType) {
            return new VoiceChangeHolder(itemRoot, viewType);
        }

    }

    /**
     * One effect entry: its capture type, display label and icon resource.
     */
    public class VoiceChangeItem{
        public IAudioCapture.ChangePlusType type;
        public String name;
        public int iconRes;
        public VoiceChangeItem(IAudioCapture.ChangePlusType type, String name, int iconRes) {
            this.type = type;
            this.name = name;
            this.iconRes = iconRes;
        }
    }

    public static class VoiceChangeHolder extends ItemViewHolder<VoiceChangeItem, VoiceChangeAdapter> {

        private ImageView mIvEffect;
        private TextView mTvName;

        public VoiceChangeHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemRoot) {
            mTvName = (TextView) findItemView(R.id.tv_name);
            mIvEffect = (ImageView) findItemView(R.id.iv_effect);
        }

        @Override
        public void setData(VoiceChangeItem data, int position) {
            mTvName.setText(data.name);
            mIvEffect.setImageResource(data.iconRes);
            // Selection is read from the saved type on every bind, so notifyDataSetChanged is
            // enough to move the highlight.
            if (data.type != null && MusicConfig.getAudioChangeType() == data.type.index()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }
}
