/*
 * Keeps the mine-list flags of random 2D models in line with stored data and edits the local
 * store. checkHasAddMineModel marks each item whose random id matches a locally saved random model
 * or a cached dress model, while deleteModel and saveModel change the local list kept by
 * VirtualRandomSaveUtils.
 */
package com.duowan.live.virtual.bus.randomimage;

import android.text.TextUtils;

import com.duowan.live.virtual.dress.cache.RalsaVexEditCacheUtils;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.model.ModelItem;

import java.util.Iterator;
import java.util.List;

public class VirtualRandomSaveLogicHelper {


    /**
     * Example: totalList ids A, B and empty; local store has A, dress cache has B: A and B end
     * true, and the item without an id keeps whatever flag it had, since neither loop changes it.
     */
    public void checkHasAddMineModel(List<ModelItem> totalList) {

        List<ModelItem> localList = VirtualRandomSaveUtils.getSaveModelRandom();
        List<RalsaVexModelData> allList = RalsaVexEditCacheUtils.getDressModelList();
        boolean hasData = true;
        // Both stores are read before this check, so an empty totalList still costs two cache
        // reads.
        if (totalList == null || totalList.size() <= 0){
            return;
        }
        if (localList == null || localList.size() <= 0){
            hasData = false;
        }
        // Only when both sources are empty are the flags reset to false. Otherwise the loops below
        // clear items that have a random id and then mark the matching ones true.
        if (allList == null || allList.size() <= 0 ){
             //都等于0则置为默认
            if (!hasData ){
                for (int i = 0 ; i < totalList.size() ; i++){
                    ModelItem modelItem = totalList.get(i);
                    modelItem.setHasAdd2MineList(false);
                }
                return;
            }
        }
        for (int i = 0 ; i < totalList.size() ; i++){
            ModelItem modelItem = totalList.get(i);
            if (!TextUtils.isEmpty(modelItem.mImageRandomId)) {
                modelItem.setHasAdd2MineList(false);
            }
             for(int j = 0 ; j < localList.size() ; j++ ){
                ModelItem localModel = localList.get(j);
                if (!TextUtils.isEmpty(modelItem.mImageRandomId)
                        && !TextUtils.isEmpty(localModel.mImageRandomId) && modelItem.mImageRandomId.equals(localModel.mImageRandomId) ){
                    modelItem.setHasAdd2MineList(true);
                }
            }
        }
        // Runs after the local pass and only sets flags to true, so a match in either store wins.
        for (int i = 0 ; i < totalList.size() ; i++){

            ModelItem modelItem = totalList.get(i);
            for(int j = 0 ; j < allList.size() ; j++ ){
                RalsaVexModelData serverModel = allList.get(j);
                if (!TextUtils.isEmpty(modelItem.mImageRandomId)
                        && !TextUtils.isEmpty(serverModel.getmImageRandomId())
                        && modelItem.mImageRandomId.equals(serverModel.getmImageRandomId())){
                    modelItem.setHasAdd2MineList(true);
                }
            }
        }
    }

    /**
     * Removes every saved entry whose random id equals delete's, duplicates included, and does
     * nothing when the store is empty or delete is null.
     */
    public void deleteModel(ModelItem delete){
        List<ModelItem> localList = VirtualRandomSaveUtils.getSaveModelRandom();
        if (localList == null || localList.size() <= 0){
            return;
        }
        if (delete == null){
            return;
        }
        Iterator<ModelItem> it = localList.iterator();
        while (it.hasNext()){
            ModelItem modelItem = it.next();
            if (!TextUtils.isEmpty(modelItem.mImageRandomId)
                    && !TextUtils.isEmpty(delete.mImageRandomId)
                    && delete.mImageRandomId.equals(modelItem.mImageRandomId) ){
                it.remove();
            }
        }
       // The list is written back even when nothing matched, for example when delete has no random
       // id.
       VirtualRandomSaveUtils.saveModelList(localList);
    }

    public void saveModel(ModelItem item){
        VirtualRandomSaveUtils.saveModel(item);
    }

}
