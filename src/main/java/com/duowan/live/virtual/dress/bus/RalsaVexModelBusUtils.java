/*
 * Builds the lists of saved 2D models shown to the user, each entry a TelbeRaModelMine wrapping a
 * RalsaVexViewModel. Edited dress models come from the edit cache and are set as the view model's
 * bean. Randomly generated models come from the random save store and are set as its model item.
 * getVirtual2DDressModelForMine merges both lists, sorts them newest first by save time and
 * renumbers every display name, overwriting the names the two helpers assigned.
 */
package com.duowan.live.virtual.dress.bus;

import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.bus.randomimage.VirtualRandomSaveUtils;
import com.duowan.live.virtual.dress.cache.RalsaVexEditCacheUtils;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.compatilbe.VirtualModelCompatilbe;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexViewModel;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.model.TelbeRaModelMine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RalsaVexModelBusUtils {

    private static final String TAG = "RalsaVexModelBusUti";

    /**
     * Returns an empty list when the cache yields null or nothing. Entries are named with the
     * fixed prefix plus their 1-based position after sorting, so the newest entry gets suffix 1.
     */
    public static List<TelbeRaModelMine> getVirtual2DDressModel() {
        List<TelbeRaModelMine> list = new ArrayList<>();
        List<RalsaVexModelData> response = RalsaVexEditCacheUtils.getDressModelList();
        if (response != null && response.size() > 0) {
            // Sorts in place by descending save time; a null on either side compares as 0.
            Collections.sort(response, new Comparator<RalsaVexModelData>() {
                @Override
                public int compare(RalsaVexModelData m1, RalsaVexModelData m2) {
                    if (m1 != null && m2 != null) {
                        return m1.getSaveTime() > m2.getSaveTime() ? -1 : 1;
                    }
                    return 0;
                }
            });
        }
        if (response != null) {
            for (int i = 0; i < response.size(); i++) {
                RalsaVexModelData data = response.get(i);
                RalsaVexViewModel viewModel = new RalsaVexViewModel();
                viewModel.setBean(data);
                TelbeRaModelMine modelMine = new TelbeRaModelMine();
                modelMine.setViewModel(viewModel);
                modelMine.setName("形象" + (i + 1));
                // Data with version 0 or below goes through the scale fix before it is listed. The
                // fix receives the item built by getItemForStartCustom together with the data
                // itself.
                if (data.version <= 0) {
                    VirtualModelCompatilbe.fixOldModelScaleConfigLocal(data.getItemForStartCustom(), data);
                }
                list.add(modelMine);
            }
        }
        return list;
    }

    /**
     * Returns an empty list when neither store holds models. The list mixes entries of both kinds,
     * and every entry's name is reset after the combined sort.
     */
    public static List<TelbeRaModelMine> getVirtual2DDressModelForMine() {
        List<TelbeRaModelMine> mergeList = new ArrayList<>();

        List<TelbeRaModelMine> dressModelList = getVirtual2DDressModel();
        List<TelbeRaModelMine> randomModelList = getVirtual2DRandomModel();

        if (dressModelList != null) {
            Log.i(TAG, "getVirtual2DDressModelForMine dressModelList: size="
                    + dressModelList.size());
            L.info(TAG, "getVirtual2DDressModelForMine dressModelList: size="
                    + dressModelList.size());
            mergeList.addAll(dressModelList);
        }

        if (randomModelList != null) {
            Log.i(TAG, "getVirtual2DDressModelForMine randomModelList: size="
                    + randomModelList.size());
            L.info(TAG, "getVirtual2DDressModelForMine randomModelList: size="
                    + randomModelList.size());
            mergeList.addAll(randomModelList);
        }


        // Each entry's save time comes from its bean when present, otherwise from its model item,
        // otherwise 0. This lets dress and random models interleave by time: a random model saved
        // at 300 lands between dress models saved at 400 and 200.
        Collections.sort(mergeList, new Comparator<TelbeRaModelMine>() {
            @Override
            public int compare(TelbeRaModelMine m1, TelbeRaModelMine m2) {
                if (m1 != null && m2 != null) {
                    long saveTime1 = 0;
                    long saveTime2 = 0;
                    if (m1.getViewModel().getBean() != null) {
                        saveTime1 = m1.getViewModel().getBean().getSaveTime();
                    } else if (m1.getViewModel().getModelItem() != null) {
                        saveTime1 = m1.getViewModel().getModelItem().getSaveTime();
                    }

                    if (m2.getViewModel().getBean() != null) {
                        saveTime2 = m2.getViewModel().getBean().getSaveTime();
                    } else if (m2.getViewModel().getModelItem() != null) {
                        saveTime2 = m2.getViewModel().getModelItem().getSaveTime();
                    }
                    return saveTime1 > saveTime2 ? -1 : 1;
                }
                return 0;
            }
        });
        // Names are reassigned after the merge so the numbering follows the combined order rather
        // than each source's own. In the example above, the three entries get suffixes 1, 2 and 3.
        for (int i = 0; i < mergeList.size(); i++) {
            TelbeRaModelMine modelMine = mergeList.get(i);
            modelMine.setName("形象" + (i + 1));
        }
        return mergeList;
    }

    /**
     * Same shape as the dress list, but reads from the random save store and stores each ModelItem
     * as the view model's model item. It applies no version fix. A null or empty store yields an
     * empty list.
     */
    public static List<TelbeRaModelMine> getVirtual2DRandomModel() {
        List<TelbeRaModelMine> list = new ArrayList<>();
        List<ModelItem> response = VirtualRandomSaveUtils.getSaveModelRandom();
        if (response != null && response.size() > 0) {
            Collections.sort(response, new Comparator<ModelItem>() {
                @Override
                public int compare(ModelItem m1, ModelItem m2) {
                    if (m1 != null && m2 != null) {
                        return m1.getSaveTime() > m2.getSaveTime() ? -1 : 1;
                    }
                    return 0;
                }
            });
            for (int i = 0; i < response.size(); i++) {
                ModelItem data = response.get(i);
                RalsaVexViewModel viewModel = new RalsaVexViewModel();
                viewModel.setModelItem(data);
                TelbeRaModelMine modelMine = new TelbeRaModelMine();
                modelMine.setViewModel(viewModel);
                modelMine.setName("形象" + (i + 1));
                list.add(modelMine);
            }
        }
        return list;
    }
}
