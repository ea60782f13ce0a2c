/*
 * Shows the face-beauty list for the landscape VR preview. getData builds the items: none and
 * reset, then whitening and skin smoothing through addIfSupported. It marks the item that matches
 * the preview activity's last key and stores the list in beautyItems. initRecyclerView shows these
 * items in a vertical centered list. A reset click writes each listed key's configured integer
 * value into BeautyPrefs before the parent's click flow, and a camera-switch event rebuilds the
 * list so the selection matches the activity again.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.beauty.common.CenterLayoutManager;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.data.BeautyItem;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.duowan.live.beauty.face.BeautyOperatorAdapter;
import com.duowan.live.thirdpush.preview.ThirdpushVRPreviewActivity;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;

import java.util.ArrayList;
import java.util.List;

import app.beauty8.BeautyKeyRegistry;

import app.prefs.BeautyPrefs;

public class LandGalsaFenFaceContainer extends BaseGalsaFenFaceOperatorContainer {

    /**
     * The list most recently built by getData; sendItemEvent walks it on reset, so it must have
     * been filled by initRecyclerView or onSwitchCamera first.
     */
    public List<BeautyItem> beautyItems;

    public boolean enableExposureCompensation;
    public boolean faceDetectEnabled;

    public LandGalsaFenFaceContainer(Context context) {
        super(context);
    }

    public LandGalsaFenFaceContainer(Context context, AttributeSet set) {
        super(context, set);
    }

    public LandGalsaFenFaceContainer(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    public void initAdapter() {
        // Marks the activity's last key and posts it as a BeautyTypeEvent, which the settings
        // panel applies only while the face tab is open.
        LiveBeautyKey currentKey = getCurrentBeautyFaceType();
        if (currentKey != null) {
            setItemSelected(currentKey);
            ArkUtils.send(new BeautyFaceEvent.BeautyTypeEvent(currentKey));
        }
    }

    @Override
    public LiveBeautyKey getCurrentBeautyFaceType() {
        Context activity = getContext();
        // Walks the ContextWrapper layers to the preview activity; when none is found the result
        // is null and nothing is preselected.
        for (; activity instanceof ContextWrapper && !(activity instanceof ThirdpushVRPreviewActivity); activity = ((ContextWrapper) activity).getBaseContext()) {
            // ignore
        }
        LiveBeautyKey beautyKey = null;
        if (activity != null && activity instanceof ThirdpushVRPreviewActivity) {
            ThirdpushVRPreviewActivity pra = (ThirdpushVRPreviewActivity) activity;
            beautyKey = pra.getLastLiveBeautyKey();
        }
        return beautyKey;
    }

    private BeautyItem createBeautyItem(int resNameId, int resIconId, String key) {
        return new BeautyItem(resNameId, resIconId, BeautyKeyRegistry.INSTANCE.getKey(key));
    }

    public ArrayList<BeautyItem> getData() {
        Context activity = getContext();
        for (; activity instanceof ContextWrapper && !(activity instanceof ThirdpushVRPreviewActivity); activity = ((ContextWrapper) activity).getBaseContext()) {
            // ignore
        }
        LiveBeautyKey currentBeautyKey = null;
        if (activity != null && activity instanceof ThirdpushVRPreviewActivity) {
            currentBeautyKey = ((ThirdpushVRPreviewActivity) activity).getLastLiveBeautyKey();
        }

        ArrayList<BeautyItem> beautyFaceTypeList = new ArrayList<>();

        // The none and reset items are always the first two entries; the others depend on
        // addIfSupported.
        beautyFaceTypeList.add(createBeautyItem(R.string.hyzs_beauty_type_none, R.drawable.hyzs_beauty_none, "face_none"));
        beautyFaceTypeList.add(createBeautyItem(R.string.hyzs_beauty_reset, R.drawable.hyzs_beauty_reset, "reset"));

        addIfSupported(beautyFaceTypeList, createBeautyItem(R.string.hyzs_beauty_type_whitening, R.drawable.hyzs_beauty_whitening_bg, "white"));
        addIfSupported(beautyFaceTypeList, createBeautyItem(R.string.hyzs_beauty_type_grinding_skin, R.drawable.hyzs_beauty_grinding_skin_bg, "dermabrasion"));


        if (currentBeautyKey != null) {
            for (BeautyItem type : beautyFaceTypeList) {
                // Matches by equals, and only the first match is marked selected.
                if (type.getBeautyType().equals(currentBeautyKey)) {
                    type.setSelected(true);
                    break;
                }
            }
        }
        beautyItems = beautyFaceTypeList;
        return beautyFaceTypeList;
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_land_beauty_operatoer_container;
    }

    @Override
    public void initRecyclerView() {
        // The adapter and its data are made only once; later calls reuse them and only attach a
        // new layout manager.
        if (adapter == null) {
            adapter = new BeautyOperatorAdapter(R.layout.hyzs_land_beauty_operator_item);
            adapter.setOnItemClick(this);
            adapter.setDatas(getData());
        }

        CenterLayoutManager layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off, and then the animator is removed altogether.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void sendItemEvent(BeautyItem item, int position) {
        if (item.getBeautyType() != null && "reset".equals(item.getBeautyType().getRawValue())) {
            // Each item's BeautyPrefs value, the none and reset entries included, is replaced with
            // BeautyConfigManager's integer value before the reset event goes out.
            for (BeautyItem item1 : beautyItems) {
                int value = BeautyConfigManager.getInstance().getIntValue(item1.getBeautyType());
                BeautyPrefs.setBeautyValue(item1.getBeautyType(), value); //存储当前beautyType的进度值
            }
        }
        super.sendItemEvent(item, position);
    }


    @IASlot(executorID = 1)
    public void onSwitchCamera(BeautyStreamEvent.EmptyEvent event) {
        // Rebuilds the items so the selection follows the activity's key after a camera switch;
        // this does nothing before the adapter exists.
        if (adapter != null) {
            adapter.setDatas(getData());
        }
    }

    public void setEnableExposureCompensation(boolean enableExposureCompensation) {
        this.enableExposureCompensation = enableExposureCompensation;
    }

    public void setEnableFaceDetect(boolean faceDetect) {
        this.faceDetectEnabled = faceDetect;
    }
}
