/*
 * Checks and applies dressing conflicts between a newly chosen material and a list of selected
 * materials. hasSamePartTypeItemFromSelect only reads the shared individual selection held by
 * VirtualDressModelInfoCenter. useCategoryDetailImplBlock edits the list it is given, in place.
 * Its conflict table comes from VirtualTabDataManager, where each DressInfoHolder pairs a suit id
 * with a list of part types. The presenter runs that second method against the individual
 * selection and against each selected suit's item list.
 */
package com.duowan.live.virtual.dress.ipresenter;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.cache.VirtualTabDataManager;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;
import com.dallevex.live.HUYA.dress.data.DressInfoHolder;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logger.LogPrinter;

import app.debug.DebugLogHelper;

import app.virtual.util.IntListFormatter;

public class RalsaVexPresenterCommonUtils {
	private static final String TAG = "PresenterCommonUtils";

	/**
	 * Returns true as soon as any selected item has the bean's part type, and false for an empty
	 * selection.
	 */
	public static boolean hasSamePartTypeItemFromSelect(PelsaRiaSwitchableMaterialInfoLocalBean bean) {
		final int newSelectPartType = bean.getIPartType();//新素材的部位类型
		VirtualDressModelInfoCenter dressModelInfoCenter = VirtualDressModelInfoCenter.getInstance();
		List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect = dressModelInfoCenter.getMaterialInfoLocalBeansSelect();
		for (PelsaRiaSwitchableMaterialInfoLocalBean newBean : beansSelect) {
			if (newBean.getIPartType() == newSelectPartType) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Removes conflicting items from beansSelect in place and returns true if at least one was
	 * removed. When beansSelect or the holder list is null or empty it changes nothing and returns
	 * false.
	 */
	public static boolean useCategoryDetailImplBlock(PelsaRiaSwitchableMaterialInfoLocalBean bean, List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect) {
		boolean hasBlock = false;
		final int newSelectPartType = bean.getIPartType();//新素材的部位类型
		int suitIdStart = -1;
		if (DebugLogHelper.isDebugEnabled()) {
			LogPrinter.info(TAG, "useCategoryDetailImplBlock newSelectPartType %s  materialId %s", newSelectPartType, bean.getIMaterialId());
		} else {
			L.info(TAG, "useCategoryDetailImplBlock newSelectPartType %s  materialId %s", newSelectPartType, bean.getIMaterialId());
		}
		List<DressInfoHolder> list = VirtualTabDataManager.getList();
		if (beansSelect != null && beansSelect.size() != 0 && list != null && list.size() != 0) {
			//获取屏蔽item信息的部位类型
			List<Integer> blockPartTypeList = new ArrayList<>();
			// Only the first holder whose suit id equals the new part type is used, and its ids
			// are read as part types to exclude. Example: new part type 5 and a holder {suitId 5,
			// ids [2,3]} remove every selected item of part type 2 or 3.
			for (DressInfoHolder activityInfoHolder : list) {
				if (activityInfoHolder == null) {
					continue;
				}
				ArrayList<Integer> materialIds = activityInfoHolder.getMaterialIds();
				if (activityInfoHolder.getSuitId() == newSelectPartType && materialIds != null) {
					blockPartTypeList.addAll(materialIds);
					break;
				}
			}
			if (blockPartTypeList.size() > 0) {
				DebugLogHelper.logWithTag(VirtualDebugLog.getTagDress(), "useCategoryDetailImplBlock blockPartTypeList=" + IntListFormatter.format(blockPartTypeList), true);
			}
			//删除屏蔽信息
			for (int i = 0; i < blockPartTypeList.size(); i++) {
				Integer iPartType = blockPartTypeList.get(i);
				// A fresh iterator for each blocked type lets every match be removed, and removing
				// through the iterator keeps the loop from throwing
				// ConcurrentModificationException.
				Iterator<PelsaRiaSwitchableMaterialInfoLocalBean> bean0Iterator = beansSelect.iterator();
				while (bean0Iterator.hasNext()) {
					PelsaRiaSwitchableMaterialInfoLocalBean bean0 = bean0Iterator.next();
					if (bean0.getIPartType() == iPartType) {
						bean0Iterator.remove();
						hasBlock = true;
						DebugLogHelper.logWithTag(VirtualDebugLog.getTagDress(), "useCategoryDetailImplBlock one delete info=" + bean0, true);
					}
				}
			}

			// This is the reverse direction: when a holder's ids contain the new part type, items
			// whose part type equals that holder's suit id are removed. The inner break only
			// leaves the inner loop, so the last matching holder wins. Example: new part type 9
			// and a holder {suitId 7, ids [5,9]} set suitIdStart to 7.
			for (DressInfoHolder infoHolder : list) {
				if (infoHolder == null) {
					continue;
				}
				ArrayList<Integer> materialIds = infoHolder.getMaterialIds();
				for (int j = 0; materialIds != null && j < materialIds.size(); j++) {
					if (materialIds.contains(newSelectPartType)) {
						suitIdStart = infoHolder.getSuitId();
						break;
					}
				}
			}

			// A value of -1 means no holder listed the new part type, so this second removal is
			// skipped.
			if (suitIdStart >= 0) {
				Iterator<PelsaRiaSwitchableMaterialInfoLocalBean> bean0Iterator = beansSelect.iterator();
				while (bean0Iterator.hasNext()) {
					PelsaRiaSwitchableMaterialInfoLocalBean bean0 = bean0Iterator.next();
					if (bean0.getIPartType() == suitIdStart) {
						bean0Iterator.remove();
						hasBlock = true;
						DebugLogHelper.logWithTag(VirtualDebugLog.getTagDress(), "useCategoryDetailImplBlock two delete info=" + bean0, true);
					}
				}
			}
		}

		return hasBlock;
	}
}
