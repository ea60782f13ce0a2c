/*
 * Builds and drives the face-shaping strip of the beauty panel: it assembles BeautyItem lists for
 * a RecyclerView, keeping mostly keys that BeautyConfigManager reports as on, and handles clicks
 * on them. A click enters through onItemClick, which switches beauty on or off, then
 * onBeautyItemClick, which confirms resets in a dialog, sends beauty events and hands the item to
 * the base class for selection and saving. A single thin-face entry can be expanded in place into
 * a group of style variants plus server-configured items, and collapsed back. thinFaceItem,
 * thinFaceActive and thinFaceCount hold that state, and BeautyConfigStore's thin-face-clicked flag
 * carries it into later rebuilds, so enableThinFace must run before refreshThinFaceItem removes
 * thinFaceCount entries.
 */
package com.duowan.live.beauty.face;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.config.BeautyKeys;
import com.duowan.live.beauty.data.BeautyItem;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.duowan.live.beauty.newui.api.TabCallback;
import com.duowan.live.beauty.style.BeautyStyleHelper;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.beauty.base.bean.BeautyFaceConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.beauty.base.face.MagicsAlertDialog;
import app.beauty8.BeautyKeyRegistry;
import app.device.AppConfig;
import app.report4.ReportUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @decription:美型操作栏
 */
public abstract class BaseBeautyFaceOperatorContainer extends BaseBeautyOperatorContainer implements TabCallback {

    private static final String TAG = "BaseBeautyFaceOperatorContainer";

    /**
     * Reset confirmation dialog, kept so onDestroy can dismiss it; only the LiveAlert path sets
     * it.
     */
    public LiveAlert alertDialog;
    /**
     * Single collapsed thin-face entry that is put back when the group collapses; enableThinFace
     * takes it from the list, and refreshThinFaceItem creates it if it is still null.
     */
    public BeautyItem thinFaceItem;
    /**
     * True while the thin-face group is expanded in the list; refreshThinFaceItem clears it.
     */
    public boolean thinFaceActive;
    /**
     * Number of entries the expanded group occupies, placeholders included, so the collapse
     * removes exactly that many.
     */
    public int thinFaceCount;
    /**
     * When true, buildBeautyItems adds the fill-light entry.
     */
    public boolean enableExposureCompensation;
    /**
     * When false, every face-shaping entry and the whole thin-face group are left out.
     */
    public boolean enableFaceDetect = true;//是否开启人脸检测


    /**
     * Called from the reset dialog callbacks, so the normal click path runs only after the user
     * confirms.
     */
    public static void notifyItemClickFrom(BaseBeautyFaceOperatorContainer container, BeautyItem item, int pos) {
        container.notifyItemClick(item, pos);
    }

    /**
     * Announces the chosen key with a BeautyTypeEvent, then lets the base class select and save
     * the item.
     */
    private void notifyItemClick(BeautyItem item, int pos) {
        ArkUtils.send(new BeautyFaceEvent.BeautyTypeEvent(item.getBeautyType()));
        super.onItemClick(item, pos);
    }

    /**
     * Name-based key comparison through BeautyKeyRegistry, used wherever a click is matched
     * against a fixed key name.
     */
    private boolean matchesKey(LiveBeautyKey key, String alias) {
        return BeautyKeyRegistry.INSTANCE.isSameKeyName(alias, key);
    }

    public BaseBeautyFaceOperatorContainer(Context context) {
        super(context);
    }

    public BaseBeautyFaceOperatorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBeautyFaceOperatorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the config beans held by BeautyFaceManager into items, resolving each bean's key name
     * through BeautyKeyRegistry and keeping only supported ones; an empty bean list gives an empty
     * list. buildThinFaceItems merges these into its built-in styles and appends whatever is left
     * over.
     */
    public List<BeautyItem> getAdminThinFaceData() {
        ArrayList<BeautyItem> mThinFaceList = new ArrayList<>();
        List<BeautyFaceConfigBean> configBeans = BeautyFaceManager.Companion.getInstance().getBeautyFaceConfigBeans();
        if (configBeans.isEmpty()) return mThinFaceList;

        for (BeautyFaceConfigBean configBean : configBeans) {
            BeautyItem item = new BeautyItem(configBean.getName(), configBean.getIconUrl(), BeautyKeyRegistry.INSTANCE.getKey(configBean.getKeyName()));
            // 根据后台的配置来增加美型数据
            if (addIfSupported(mThinFaceList, item)) {
                L.info(TAG, "addItem:" + configBean.getName() + ",key:" + configBean.getKeyName());
            }
        }

        return mThinFaceList;
    }


    /**
     * Uses the current enableFaceDetect and enableExposureCompensation flags, so set those before
     * calling.
     */
    public ArrayList<BeautyItem> getData() {
        return buildBeautyItems(enableFaceDetect, enableExposureCompensation);
    }

    public abstract LiveBeautyKey getCurrentBeautyFaceType();

    public abstract boolean isVerticalLayout();

    @Override
    public void onItemClick(BeautyItem data, int pos) {
        // 点击无美颜时关闭美颜，点击其他项时打开美颜
        if (matchesKey(data.getBeautyType(), "face_none")) {
            if (BeautyConfigStore.hasBeauty())
                notifyBeautySwitch(false);
        } else {
            if (!BeautyConfigStore.hasBeauty()) {
                notifyBeautySwitch(true);
            }
        }

        if(data.getBeautyType() != null && data.getType() == 0) {
            onBeautyItemClick(data, pos);
        }

        if (BeautyKeys.isThinFaceKey(data.getBeautyType())) {
            BeautyStyleHelper.applyCustomStyle(true);
        }
    }

    @Override
    public void saveSelectedBeauty(BeautyItem data) {
        BeautyConfigStore.setBeautyType(data.getBeautyType());
    }

    /**
     * HD mode counts as enabled whatever the stored type is; otherwise beauty is enabled only when
     * the stored type is a thin-face id.
     */
    public boolean isBeautyEnabled() {
        String beautyType = BeautyConfigStore.getBeautyType();
        if (BeautyConfigManager.getInstance().isHDMode()) return true;
        return BeautyKeys.isThinFaceId(beautyType);
    }

    public final BeautyItem createBeautyItem(int textRes, int iconRes, String key) {
        return new BeautyItem(textRes, iconRes, BeautyKeyRegistry.INSTANCE.getKey(key));
    }

    /**
     * Fixed order: none and reset always come first at indexes 0 and 1, then skin entries, the
     * face-shaping entries when face detection is on, fill light and thin body. Because index 0 is
     * always the none entry, findThinFaceIndex can return 0 to mean not found.
     */
    public ArrayList<BeautyItem> buildBeautyItems(boolean enableFaceDetect, boolean enableExposureCompensation) {
        ArrayList<BeautyItem> mEntries = new ArrayList<>();
        mEntries.add(new BeautyItem(R.string.hyzs_beauty_type_none, R.drawable.hyzs_beauty_none, BeautyKeyRegistry.INSTANCE.getDefaultKey()));
        mEntries.add(new BeautyItem(R.string.hyzs_beauty_reset, R.drawable.hyzs_beauty_reset, new LiveBeautyKey("reset")));
        addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_grinding_skin, R.drawable.hyzs_beauty_grinding_skin, "skin_grind_normal"));
        addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_whitening, R.drawable.hyzs_beauty_whitening, "skin_white"));
        if (enableFaceDetect) {
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_sharpness_intensity, R.drawable.hyzs_beauty_sharpness_intensity, "sharpness_intensity_v2"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_big_eyes, R.drawable.hyzs_beauty_big_eyes, "big_eye"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_thin_face, R.drawable.hyzs_beauty_thin_face, "thin_face"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_hair_line, R.drawable.hyzs_beauty_hair_line, "hair_line"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_shaved_face, R.drawable.hyzs_beauty_shaved_face, "shaved_face"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_small_face, R.drawable.hyzs_beauty_small_face, "small_face"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_cheekbone, R.drawable.hyzs_beauty_cheekbones, "cheekbone"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_lower_jaw_bone, R.drawable.hyzs_beauty_lower_jow_bone, "lower_jaw_bone"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_face_chin, R.drawable.hyzs_beauty_face_chin, "face_chin"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_thin_nose, R.drawable.hyzs_beauty_thin_nose, "thin_nose"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_bright_eyes, R.drawable.hyzs_beauty_bright_eyes, "bright_eye"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_eye_distance, R.drawable.hyzs_beauty_eye_distance, "eye_distance"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_eye_angle, R.drawable.hyzs_beauty_eye_angle, "eye_angle"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_black_eye, R.drawable.hyzs_beauty_black_eye, "black_eye"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_mouth_frame, R.drawable.hyzs_beauty_mouth_frame, "month_frame"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_decree, R.drawable.hyzs_beauty_decree, "decree"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_shrinking, R.drawable.hyzs_beauty_shrinking, "shrinking"));
            addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_nose_scale_v2, R.drawable.hyzs_beauty_nose_scale_v2, "long_nose_v2"));
        }
        if (enableExposureCompensation) {
            // Added without the support check the other entries get.
            mEntries.add(createBeautyItem(R.string.hyzs_beauty_type_fill_light, R.drawable.hyzs_beauty_fill_light, "exposure_compensation"));
        }
        addIfSupported(mEntries, createBeautyItem(R.string.hyzs_beauty_type_thin_body, R.drawable.hyzs_beauty_thin_body, "thin_body"));
        // The expanded group is restored only when it was left expanded (thin-face clicked flag),
        // beauty is enabled and face detection is on.
        if (isBeautyEnabled() && BeautyConfigStore.isThinFaceClicked() && enableFaceDetect) {
            //用瘦脸分组替换瘦脸入口
            int index = findThinFaceIndex(mEntries);
            // 0 means no thin_face entry was found, so nothing is replaced.
            if (index != 0) {
                List<BeautyItem> thinFaceData = buildThinFaceItems(enableFaceDetect);
                for (BeautyItem item : thinFaceData) {
                    // Keys are matched by reference here; only the stored thin-face key is marked
                    // selected and written back as the current type.
                    if (item.getBeautyType() == BeautyKeys.getThinFaceBeautyKey()) {
                        item.setSelected(true);
                        BeautyConfigStore.setBeautyType(item.getBeautyType());
                    } else {
                        item.setSelected(false);
                    }
                }

                // Example: if thin_face lands at index 6 and the group has 8 entries, entry 6 is
                // removed, the group fills indexes 6 to 13 and thinFaceCount becomes 8.
                mEntries.remove(index);
                mEntries.addAll(index, thinFaceData);

                thinFaceCount = thinFaceData.size();
                thinFaceActive = true;
            }
        }
        return mEntries;
    }

    /**
     * Group layout: a leading placeholder, the back entry (added without a support check), the
     * supported built-in styles, the server items not merged into them, and a trailing
     * placeholder. With face detection off the list is empty.
     */
    public List<BeautyItem> buildThinFaceItems(boolean enableFaceDetect) {
        ArrayList<BeautyItem> thinFaceData = new ArrayList<>();
        if (enableFaceDetect) {
            thinFaceData.add(new BeautyItem(1)); // 透明占位view
            BeautyItem thinFaceItem = createBeautyItem(R.string.hyzs_beauty_type_thin_face, R.drawable.hyzs_beauty_type_thin_face_back, "thin_face_back");
            thinFaceData.add(thinFaceItem);
            thinFaceItem = createBeautyItem(R.string.hyzs_beauty_type_thin_face_ori_face, R.drawable.hyzs_beauty_type_thin_face_ori_face_bg, "thin_face_ori_face");
            addIfSupported(thinFaceData, thinFaceItem);
            thinFaceItem = createBeautyItem(R.string.hyzs_beauty_type_thin_face_natural, R.drawable.hyzs_beauty_type_thin_face_natural_bg, "thin_face_natural");
            addIfSupported(thinFaceData, thinFaceItem);
            thinFaceItem = createBeautyItem(R.string.hyzs_beauty_type_thin_face_round_face, R.drawable.hyzs_beauty_type_thin_face_round_face_bg, "thin_face_round_face");
            addIfSupported(thinFaceData, thinFaceItem);
            thinFaceItem = createBeautyItem(R.string.hyzs_beauty_type_thin_face_long_face, R.drawable.hyzs_beauty_type_thin_face_long_face_bg, "thin_face_long_face");
            addIfSupported(thinFaceData, thinFaceItem);
            thinFaceItem = createBeautyItem(R.string.hyzs_beauty_type_thin_face_oval_face, R.drawable.hyzs_beauty_type_thin_face_oval_face_bg, "thin_face_oval_face");
            addIfSupported(thinFaceData, thinFaceItem);
            List<BeautyItem> adminThinFaceData = getAdminThinFaceData();
            // 根据后台数据的返回画风美型的面板
            for (int i = 2; i < thinFaceData.size(); i++) {
                mergeAdminConfig(thinFaceData.get(i), adminThinFaceData);
            }

            // Only server items whose keys matched no built-in style remain, since
            // mergeAdminConfig removes the matched ones.
            if (!adminThinFaceData.isEmpty()) thinFaceData.addAll(adminThinFaceData);

            thinFaceData.add(new BeautyItem(1)); // 底部透明占位view
        }
        return thinFaceData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback holds the container through a WeakReference and only logs the outcome.
        BeautyFaceManager.Companion.getInstance().requestBeautyFilter(new ContainerCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a reset dialog that is still open and drops the reference.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }

    @Override
    public void onSwitchBeautyTab() {
        // While the group is expanded and beauty is on, the stored thin-face key is selected and
        // written back; otherwise the stored type is reselected if the registry resolves it.
        if (BeautyConfigStore.isThinFaceClicked() && BeautyConfigStore.hasBeauty()) {
            setItemSelected(BeautyKeys.getThinFaceBeautyKey());
            BeautyConfigStore.setBeautyType(BeautyKeys.getThinFaceBeautyKey());
        } else {
            LiveBeautyKey faceType = BeautyKeyRegistry.INSTANCE.getKey(BeautyConfigStore.getBeautyType());
            if (faceType != null) {
                setItemSelected(faceType);
            }
        }
    }

    /**
     * Returns the index of the first thin_face entry by key name, or 0 when there is none;
     * buildBeautyItems treats 0 as not found because the none entry sits there.
     */
    public int findThinFaceIndex(List<BeautyItem> mEntries) {
        int index = 0;
        for (int i = 0; i < mEntries.size(); i++) {
            if (BeautyKeyRegistry.INSTANCE.isSameKeyName("thin_face", mEntries.get(i).getBeautyType())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public final void onBeautyItemClick(final BeautyItem data, final int pos) {


        // Reset asks for confirmation first; the click path runs only on confirm, and cancelling
        // does nothing.
        if (matchesKey(data.getBeautyType(), "reset")) {
            Context context = getContext();
            // Unwraps ContextWrapper layers until an Activity is reached, because the dialog is
            // built on that context; if there is no Activity, the innermost base context is used.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (AppConfig.getInstance().isMagicsStyle()) {
                new MagicsAlertDialog(context, context.getResources().getString(R.string.hyzs_beauty_reset_tip), new MagicsAlertDialog.OnCallback() {
                    @Override
                    public void onConfirm() {
                        notifyItemClickFrom(BaseBeautyFaceOperatorContainer.this, data, pos);

                        BeautyStyleHelper.applyCustomStyle(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
            } else {
                // Stored in alertDialog so onDestroy can dismiss it; only the positive button
                // acts.
                alertDialog = new LiveAlert.Builder(context)
                        .setTitle(R.string.hyzs_tips)
                        .setMessage(R.string.hyzs_beauty_reset_tip)
                        .setNegativeButton(R.string.hyzs_beauty_no)
                        .setPositiveButton(R.string.hyzs_beauty_yes)
                        .setCancelable(true)
                        .setButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        notifyItemClickFrom(BaseBeautyFaceOperatorContainer.this, data, pos);

                                        BeautyStyleHelper.applyCustomStyle(true);

                                        break;
                                }
                            }
                        })
                        .create();
                alertDialog.show();
            }
        } else {
            // In HD mode, a click on the collapsed thin_face entry expands the group instead. It
            // returns early, so the base selection is skipped and enableThinFace selects the
            // stored thin-face key itself.
            if(BeautyConfigManager.getInstance().isHDMode() && matchesKey(data.getBeautyType(), "thin_face")) {
                ArkUtils.send(new BeautyFaceEvent.BeautyTypeEvent(BeautyKeys.getThinFaceBeautyKey()));
                BeautyConfigStore.setBeautyTypeValue("thin_face");
                enableThinFace();
                return;
            }

            // The back entry collapses the group. beautyOn is read before the collapse, and the
            // type event is sent only when beauty was off at click time.
            if(matchesKey(data.getBeautyType(), "thin_face_back")) {
                boolean beautyOn = !BeautyConfigStore.hasBeauty();
                refreshThinFaceItem(data, true);
                if (beautyOn) {
                    ArkUtils.send(new BeautyFaceEvent.BeautyTypeEvent(data.getBeautyType()));
                }
            } else {
                // A thin-face style applies its value directly. Any other click while the group is
                // open collapses the group first, and then the item goes through the normal click
                // path.
                if (BeautyKeys.isThinFaceKey(data.getBeautyType())) {
                    updateBeautyValue(data);
                } else if (thinFaceActive) {
                    refreshThinFaceItem(data, false);
                }
                notifyItemClick(data, pos);
            }
        }
    }

    /**
     * Saves the key as the current thin-face key and switches the algorithm to it. It then
     * converts the key's stored percentage to a float through BeautyConfigManager and sends that
     * value.
     */
    public final void updateBeautyValue(BeautyItem beautyFaceType) {
        BeautyKeys.saveThinFaceKey(beautyFaceType.getBeautyType());
        final LiveBeautyKey beautyType = beautyFaceType.getBeautyType();
        ArkUtils.send(new BeautyStreamEvent.BeautyAlgorithmEvent(beautyType));
        int beautyHD = BeautyConfigStore.getBeautyPercent(beautyType);
        float beautyValue;
        beautyValue = BeautyConfigManager.getInstance().getFloatValue(beautyType, beautyHD);
        ArkUtils.send(new BeautyStreamEvent.SingleBeautyValueEvent(beautyType, beautyValue));
    }

    /**
     * Collapses the expanded group back into the single thin-face entry and clears thinFaceActive
     * and the clicked flag. selected sets whether that entry shows as selected; when it is false,
     * the list scrolls to the clicked item's new position.
     */
    public final void refreshThinFaceItem(BeautyItem data, boolean selected) {

        List<BeautyItem> mEntryList = adapter.getDataList();

        // 移除原始美型数据
        int index = 0;
        // The group start is the first entry with a null key; if no entry has one, index 0 is
        // used.
        for (index = 0; index < mEntryList.size(); index++) {
            if (mEntryList.get(index).getBeautyType() == null) {
                break;
            }
        }
        if (index >= mEntryList.size()) {
            index = 0;
        }

        // Removes thinFaceCount entries from the group start; with start 6 and count 8, this
        // removes what were indexes 6 to 13.
        for (int i = 0; i < thinFaceCount; i++) {
            mEntryList.remove(index);
        }

        // Needed when the group was built by buildBeautyItems rather than enableThinFace, since
        // that path never sets thinFaceItem.
        if (thinFaceItem == null) {
            thinFaceItem = new BeautyItem(R.string.hyzs_beauty_type_thin_face, R.drawable.hyzs_beauty_thin_face, BeautyKeyRegistry.INSTANCE.getKey("thin_face"));
        }

        // With beauty off, the none entry at index 0 is unmarked.
        if (!BeautyConfigStore.hasBeauty()) {
            BeautyItem item = mEntryList.get(0);//无美颜
            item.setSelected(false);
        }

        // A stored reset type keeps the entry unselected; otherwise the type is stored as
        // thin_face.
        if (BeautyConfigStore.isBeautyType("reset")) {
            thinFaceItem.setSelected(false);
        } else {
            BeautyConfigStore.setBeautyTypeValue("thin_face");
            thinFaceItem.setSelected(selected);
        }
        // 美型模板入口
        mEntryList.add(index, thinFaceItem);

        // Reused to hold the scroll target; -1 means no scroll.
        index = -1;
        if (!selected) {
            for (int i = 0; i < mEntryList.size(); i++) {
                if (BeautyKeyRegistry.INSTANCE.isSameKey(mEntryList.get(i).getBeautyType(), data.getBeautyType())) {
                    index = i;
                    break;
                }
            }
        }
        // Refreshes the whole list because entries were both removed and inserted.
        adapter.notifyDataSetChanged();
        if (index != -1) {
            recyclerView.smoothScrollToPosition(index);
        }
        thinFaceActive = false;
        BeautyConfigStore.setThinFaceClicked(false);
    }

    public void setEnableExposureCompensation(boolean enableExposureCompensation) {
        this.enableExposureCompensation = enableExposureCompensation;
    }

    public void setEnableFaceDetect(boolean enableFaceDetect) {
        this.enableFaceDetect = enableFaceDetect;
    }

    /**
     * The layout manager must be a LinearLayoutManager or the cast throws. A target at or above
     * the first visible row is jumped to, and so is one below the visible range. A visible target
     * is scrolled by its child's offset plus 18dp vertically or 12dp horizontally; with first
     * visible 3 and index 5, child 2's offset is used.
     */
    public final void scrollToItem(RecyclerView mRvCommon, int index) {
        RecyclerView.LayoutManager layoutManager = mRvCommon.getLayoutManager();
        if (layoutManager == null) return;

        int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (index <= firstVisiblePosition) {
            recyclerView.scrollToPosition(index);
        } else if (index <= lastVisiblePosition) {
            if (isVerticalLayout()) {
                int top = recyclerView.getChildAt(index - firstVisiblePosition).getTop();
                recyclerView.scrollBy(0, top + DisplayUtil.dpToPx(18f));
            } else {
                int left = recyclerView.getChildAt(index - firstVisiblePosition).getLeft();
                recyclerView.scrollBy(left + DisplayUtil.dpToPx(12f), 0);
            }
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * Switching off also reports an analytics event; the switch itself is passed to
     * faceSettingCallback if one is set.
     */
    public void notifyBeautySwitch(boolean on) {
        if (!on) {
            ReportUtils2.reportEventWithValue("Status/Live2/More/Beautify/Beauty/Off", "点击/直播间/更多/美化设置/无");
        }

        if (faceSettingCallback != null) {
            faceSettingCallback.switchBeauty(on);
        }
    }

    /**
     * Expands the thin-face entry in place. The entry is removed and kept in thinFaceItem, the
     * group is inserted at its index and thinFaceCount is set to the group size. The stored
     * thin-face key is then selected and the list scrolls to the group.
     */
    public final void enableThinFace() {
        List<BeautyItem> mEntryList = adapter.getDataList();
        int index = findThinFaceIndex(mEntryList);
        thinFaceItem = mEntryList.get(index);
        mEntryList.remove(thinFaceItem);

        List<BeautyItem> thinFaceData = buildThinFaceItems(enableFaceDetect);

        thinFaceCount = thinFaceData.size();
        mEntryList.addAll(index, thinFaceData);

        setItemSelected(BeautyKeys.getThinFaceBeautyKey());

        scrollToItem(recyclerView, index);

        thinFaceActive = true;
        BeautyConfigStore.setThinFaceClicked(true);
    }

    /**
     * Copies a non-empty server name and icon URL onto the item from the first server entry with
     * the same key, then removes that entry so it is not appended again. The break right after the
     * removal keeps the for-each from reading the changed list.
     */
    public final void mergeAdminConfig(BeautyItem item, List<BeautyItem> adminThinFaceData) {
        for (BeautyItem adminItem : adminThinFaceData) {
            if (!BeautyKeyRegistry.INSTANCE.isSameKey(item.getBeautyType(), adminItem.getBeautyType())) continue;

            if (!TextUtils.isEmpty(adminItem.getName())) item.setName(adminItem.getName());

            if (!TextUtils.isEmpty(adminItem.getIconUrl())) item.setIconUrl(adminItem.getIconUrl());

            adminThinFaceData.remove(adminItem);
            break;
        }
    }

    /**
     * Result handler for the beauty filter request; it holds the container only weakly and just
     * logs success or failure.
     */
    public static class ContainerCallback implements CallbackFun {

        public WeakReference<BaseBeautyFaceOperatorContainer> container;

        public ContainerCallback(BaseBeautyFaceOperatorContainer baseBeautyOperatorContainer) {
            container = new WeakReference<>(baseBeautyOperatorContainer);
        }

        @Override
        public void onFail(int errorCode, String message) {
            L.info(TAG, "onFail: code = " + errorCode + ", msg = " + message);
        }

        @Override
        public void onSuccess(Object result) {
            L.info(TAG, "onSuccess: ");
        }
    }
}
