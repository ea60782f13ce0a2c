/*
 * Supplies and saves the data for the atmosphere editor. getFloatSlots reads the saved slot list
 * and pads it to three entries. The mark methods flag which items of the full sound and effect
 * lists are already in those slots. saveAtmospheres stores the edited slots and reports how many
 * are filled. Creation and destruction post AtmosphereShortcutEvent with false and then true,
 * bracketing the editor's lifetime.
 */
package com.duowan.live.music.atmosphere.edit;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.data.AtmosphereResManager;
import com.duowan.live.music.atmosphere.shortcut.AtmosphereShortcutEvent;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.SafeLists;

import app.atmosphere.AtmosphereStore;
import app.report4.ReportUtils2;

public class AtmosphereEditPresenter extends SignalPresenter {

    public static final String TAG = "a";

    @Override
    public void onCreate() {
        super.onCreate();
        // Posted through ArkUtils.call; the matching event with true is posted in onDestroy.
        ArkUtils.call(new AtmosphereShortcutEvent(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.call(new AtmosphereShortcutEvent(true));
    }


    /**
     * Reads the stored items only when resource data is ready; otherwise it starts from an empty
     * list. It pads with empty placeholders up to three, so one stored item gives [item, empty,
     * empty]. A list that already has three or more entries is returned as it is.
     */
    public List<Atmosphere> getFloatSlots() {
        List<Atmosphere> atmospheres = null;
        if (AtmosphereResManager.isDataReady()) {
            atmospheres = AtmosphereStore.getCurrentItems();
        }
        if (atmospheres == null) {
            atmospheres = new ArrayList<>();
        }
        if (atmospheres.size() < 3) {
            int size = atmospheres.size();
            for (int i = size; i < 3; i++) {
                SafeLists.add(atmospheres, Atmosphere.createEmptyData());
            }
        }
        return atmospheres;
    }

    /**
     * Returns null when there is no effect resource data, which makes the full list show tips
     * instead of an effect tab. Only non-empty slot items flagged as effects are looked up, by
     * indexOf, so matching relies on Atmosphere equality. Matching entries in the resource list
     * get their float flag set.
     */
    public List<Atmosphere> markFloatEffects(List<Atmosphere> currentAtmospheres) {
        List<Atmosphere> atmospheres = AtmosphereResManager.getEffectData();
        if (atmospheres == null) {
            return null;
        }
        for (Atmosphere atmosphere : currentAtmospheres) {
            if(!atmosphere.isEmptyData() && atmosphere.isEffect()){
                int index = SafeLists.indexOf(atmospheres, atmosphere);
                if (index >= 0) {
                    SafeLists.get(atmospheres, index, null).setFloat(true);
                }
            }
        }
        return atmospheres;
    }

    /**
     * Same as markFloatEffects, but for slot items that are not effects.
     */
    public List<Atmosphere> markFloatSounds(List<Atmosphere> currentAtmospheres) {
        List<Atmosphere> atmospheres = AtmosphereResManager.getSoundData();
        if (atmospheres == null) {
            return null;
        }
        for (Atmosphere atmosphere : currentAtmospheres) {
            if(!atmosphere.isEmptyData() && !atmosphere.isEffect()){
                int index = SafeLists.indexOf(atmospheres, atmosphere);
                if (index >= 0) {
                    SafeLists.get(atmospheres, index, null).setFloat(true);
                }
            }
        }
        return atmospheres;
    }

    public void saveAtmospheres(List<Atmosphere> atmospheres) {
        // Nothing is stored or reported before resource data is ready.
        if (!AtmosphereResManager.isDataReady()) {
            return;
        }
        AtmosphereStore.saveCurrentItems(atmospheres);
        AtmosphereStore.setCurrentShown(true);

        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("FWXF", true);
        }

        try {
            // amount counts the non-empty slots, so [A, empty, B] reports 2, and a null list
            // reports 0.
            int soundAmount = 0;
            if(atmospheres != null){
                for(Atmosphere atmosphere : atmospheres){
                    if(!atmosphere.isEmptyData()){
                        soundAmount++;
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", soundAmount);
            ReportUtils2.reportEventWithFields("usr/click/sound-edit-save/live", "用户/点击/保存氛围音效/开播中", "", jsonObject.toString());
        } catch (Exception e) {
            L.error(TAG, e.getMessage());
        }
    }
}
