package com.duowan.live.settingboard;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.settingboard.R;
import com.duowan.live.live.living.component.FunctionEntity;
import com.duowan.live.settingboard.starshow.StarShowSettingBoardFragment;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;

import java.util.ArrayList;

import util.SafeLists;

import app.sticker7.StickerPrefs;

import interact.InteractComponentBuilder;
import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;
import setting.menu.SettingMenuItem;

/**
 * 电脑玩
 */
public class PcPlaySettingBoardFragment extends StarShowSettingBoardFragment {

    /**
     * Tag that getInstance looks up, so reuse works only for an instance added under this tag.
     */
    public static final String TAG = "PcPlaySettingBoardFragment";

    /**
     * When fm.findFragmentByTag(TAG) returns an instance it is reused, otherwise a new one is made. The listener
     * is overwritten either way, so the latest caller gets the callbacks.
     */
    public static PcPlaySettingBoardFragment getInstance(FragmentManager fm, SettingBoardListener listener) {
        PcPlaySettingBoardFragment f = (PcPlaySettingBoardFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PcPlaySettingBoardFragment();
        }
        f.mListener = listener;
        return f;
    }


    /**
     * Rebuilds the local items as the camera header plus one toggle. With the back camera it adds
     * a flash item whose icon and text follow isLocked. With the front camera it adds a mirror
     * item whose icon and text follow isMirror2, inverted, so a non-mirrored preview shows the
     * "open mirror" icon and string. If a NullPointerException is thrown, the list may hold only
     * the header.
     */
    @Override
    public void appendItemDatas() {
        SafeLists.clear(mItemDatas);
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        SafeLists.add(mItemDatas, SettingMenuItem.CAMERA_HEADER);
        try {
            if (!configManager.isFrontCamera()) {
                SafeLists.add(mItemDatas, new SettingMenuItem(configManager.isLocked() ? R.drawable.hyzs_setting_flash_open_btn : R.drawable.hyzs_setting_flash_close_btn,
                        configManager.isLocked() ? R.string.hyzs_open_flash_light : R.string.hyzs_close_flash_light));
            } else {
                SafeLists.add(mItemDatas, new SettingMenuItem(!configManager.isMirror2() ? R.drawable.hyzs_setting_mirror_open_btn : R.drawable.hyzs_setting_mirror_close_btn,
                        !configManager.isMirror2() ? R.string.hyzs_open_mirror : R.string.hyzs_close_mirror));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCast() {
        // Marks this board as the cast variant.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_port_cast_setting_fragment;
    }

    /**
     * Ignores null or empty input, leaving the adapter's previous data in place. Otherwise it
     * converts the entities and filters them. Non-ComponentInfo items are always kept.
     * ComponentInfo items disabled for the current orientation are skipped. The camera entry is
     * kept. Mirror and torch entries are remembered, but only the one matching the active camera
     * is kept. ComponentInfo entries with any other flag are dropped. For example, [Camera,
     * Mirror, Torch, plain item] with the front camera, and nothing disabled, gives [Camera,
     * Mirror, plain item] with mMirrorOrFlashPosition = 1.
     */
    @Override
    public void onFunctionEntryData(ArrayList<FunctionEntity> entityList) {
        if (entityList != null && entityList.size() != 0) {
            ArrayList<BaseComponentInfo> components = InteractComponentBuilder.ComponentConverter.buildComponentList(entityList);
            ArrayList<BaseComponentInfo> baseComponentInfo = new ArrayList<>();
            LiveConfigManager configManager = LiveConfigManager.getInstance();
            long cid = configManager.getSeqNo();
            TextUtils.isEmpty(StickerPrefs.getLivingBg(configManager.isLandscape()));
            com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(cid);
            ChannelTypeHelper.isChannelK((int) cid);
            for (BaseComponentInfo item : components) {
                if (item instanceof ComponentInfo) {
                    ComponentInfo componentInfo = (ComponentInfo) item;
                    // Skips the component when disablePortrait is 1 in portrait, or when
                    // disableLandscape is 1 in landscape.
                    if ((componentInfo.disablePortrait == 1 && !isLandscape()) || (componentInfo.disableLandscape == 1 && isLandscape())) {
                        continue;
                    }
                    if ("HYLMoreActionCamera".equals(componentInfo.mSpecialFlag)) {
                        SafeLists.add(baseComponentInfo, item);
                    }
                    if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag) || "HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                        try {
                            if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag)) {
                                // Both references are stored before the camera filter, so they
                                // hold the entry even when it is not shown.
                                mMirrorComponentInfo = componentInfo;
                            }
                            if ("HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                                mFlashComponentInfo = componentInfo;
                            }
                            // The back camera keeps the torch and hides the mirror; the front
                            // camera keeps the mirror and hides the torch.
                            if (!configManager.isFrontCamera()) {
                                if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag)) {
                                    continue;
                                }
                            } else {
                                if ("HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                                    continue;
                                }
                            }
                            SafeLists.add(baseComponentInfo, item);
                            if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag)) {
                                // Records the index just appended, so the adapter position of the
                                // mirror or flash toggle is known.
                                mMirrorOrFlashPosition = baseComponentInfo.size() - 1;
                            }
                            if ("HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                                mMirrorOrFlashPosition = baseComponentInfo.size() - 1;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    SafeLists.add(baseComponentInfo, item);
                }
            }
            // The filtered list replaces the adapter data, followed by a full refresh.
            mSettingAdapter.setDatas(baseComponentInfo);
            mSettingAdapter.notifyDataSetChanged();
        }
    }

}
