/*
 * Hosts the atmosphere editor: a three-column grid of float slots at the top and the full sound
 * and effect lists below, with the presenter supplying and saving the data. A tap in the full list
 * goes through onReplace into the slot chosen by the float adapter. A delete in a slot puts an
 * empty placeholder there. Both go through placeAtmosphere, which unmarks the displaced item in
 * the full list. saveAtmospheres hands the current slots to the presenter for storage.
 */
package com.duowan.live.music.atmosphere.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.music.atmosphere.data.Atmosphere;

import org.json.JSONObject;

import util.SafeLists;

public class AtmosphereEditContainer extends BaseViewContainer<AtmosphereEditPresenter> implements AtmosphereEditFloatAdapter.AtmosphereEditDeleteListener, AtmosphereEditAllContainer.ReplaceFloatListener {
    public static final String TAG = "AtmosphereEditContainer";
    public AtmosphereEditAllContainer allContainer;
    public AtmosphereEditFloatAdapter floatAdapter;

    @Override
    public void onReplace(Atmosphere atmosphere) {
        int floatPosition = floatAdapter.getFloatPosition();
        placeAtmosphere(floatPosition, atmosphere);
    }

    public AtmosphereEditContainer(Context context) {
        super(context);
    }

    public AtmosphereEditContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtmosphereEditContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public AtmosphereEditPresenter createPresenter() {
        return new AtmosphereEditPresenter();
    }

    @Override
    public void onDelete(int position, Atmosphere atmosphere) {
        placeAtmosphere(position, Atmosphere.createEmptyData());
    }

    /**
     * Marks the incoming item as floating and puts it at position. If the slot held a real item,
     * it tells the full list to unmark that item so it becomes clickable there again. Empty
     * placeholders are also flagged as floating but are never passed to clearFloat. Negative
     * positions are ignored.
     */
    public final void placeAtmosphere(int position, Atmosphere atmosphere) {
        if (position < 0) {
            return;
        }
        atmosphere.setFloat(true);
        Atmosphere old = SafeLists.set(floatAdapter.getDataList(), position, atmosphere);
        if (!old.isEmptyData()) {
            allContainer.clearFloat(old);
        }
        floatAdapter.notifyDataSetChanged();
    }

    public void saveAtmospheres(){
        if (mBasePresenter != null){
            mBasePresenter.saveAtmospheres(floatAdapter.getDataList());
        }
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_container_atmosphere_edit, this);
        RecyclerView rvFloat = findViewById(R.id.rv_atmosphere_float);
        rvFloat.setLayoutManager(new GridLayoutManager(getContext(), 3));

        floatAdapter = new AtmosphereEditFloatAdapter(this);
        // init reads mBasePresenter directly, so the presenter must already exist when init runs.
        floatAdapter.setDatas(mBasePresenter.getFloatSlots());
        rvFloat.setAdapter(floatAdapter);

        allContainer = findViewById(R.id.container_all_list);
        allContainer.setListener(this);
        // The float adapter is filled first, because marking which full-list items are already in
        // slots reads its data list. A null effect list from the presenter makes the full list
        // hide its tabs.
        allContainer.bindAtmospheres(mBasePresenter.markFloatSounds(floatAdapter.getDataList()), mBasePresenter.markFloatEffects(floatAdapter.getDataList()));
        try {
            JSONObject jsonObject = new JSONObject();
            // Report failures, such as one from JSONObject.put, are logged and do not stop init.
            jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
            ReportUtils2.reportEventWithFields("sys/pageshow/sound-edit/live", "系统/页面展示/编辑氛围音效/开播中", "", jsonObject.toString());
        } catch (Exception e) {
            L.error(TAG, e.getMessage());
        }
    }

    public void setDark(boolean dark) {
        allContainer.setDark(dark);
        floatAdapter.setDark(dark);
    }

}
