/*
 * Applies a user's choice or unchoice of a dress material to the shared selection in
 * VirtualDressModelInfoCenter. That selection has two lists: individually selected items, and
 * selected suits that each carry their own item list. Most changes follow one pattern: read the
 * list from the center, edit it, write it back with setMaterialInfoLocalBeansSelect, then call
 * useCurMaterialInfo to apply it. useCategoryDetailImplAll tries four steps in order: exclusion
 * rules on single items, exclusion rules inside suits, breaking up a suit that holds the same part
 * type, and finally a plain add or replace by part type. The first step that changes something
 * ends the call.
 */
package com.duowan.live.virtual.dress.ipresenter;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.cache.VirtualTabDataManager;
import com.duowan.live.virtual.dress.iview.IVirtualDressView;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureInfoBean;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureManagerHelper;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexCategoryDetailViewModel;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.debug.DebugLogHelper;

public class VirtualMaterialPresenter implements NoProguard {
	private static final String TAG = "VirtualMaterialPresente";
	private IVirtualDressView view;

	public VirtualMaterialPresenter(IVirtualDressView IVirtualDressView) {
		this.view = IVirtualDressView;
	}

	///增加数据（通用）
	private void addToSelectMaterialInfo(PelsaRiaSwitchableMaterialInfoLocalBean bean, List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect) {
		// Appends without removing items of the same part type; the caller reaches this only after
		// the exclusion rules have removed something from this list.
		beansSelect.add(bean);
		VirtualDressModelInfoCenter.getInstance().setMaterialInfoLocalBeansSelect(beansSelect);

		VirtualDressModelInfoCenter.getInstance().useCurMaterialInfo();
	}

	//变换部位类型相同的节点
	private void changeSamePartTypeItemFromSelect(RalsaVexCategoryDetailViewModel categoryDetailViewModel) {
		// Replaces rather than adds. It removes every selected item with the view model's part
		// type before appending its bean, so afterwards that bean is the only selected item of
		// that part type.
		VirtualDressModelInfoCenter dressModelInfoCenter = VirtualDressModelInfoCenter.getInstance();
		List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect = dressModelInfoCenter.getMaterialInfoLocalBeansSelect();
		Iterator<PelsaRiaSwitchableMaterialInfoLocalBean> newBeanIt = beansSelect.iterator();
		while (newBeanIt.hasNext()) {
			PelsaRiaSwitchableMaterialInfoLocalBean newBean = newBeanIt.next();
			if (newBean.getIPartType() == categoryDetailViewModel.getBean().getIPartType()) {
				newBeanIt.remove();
			}
		}
		beansSelect.add(categoryDetailViewModel.getBean());
		VirtualDressModelInfoCenter.getInstance().setMaterialInfoLocalBeansSelect(beansSelect);

		VirtualDressModelInfoCenter.getInstance().useCurMaterialInfo();
	}


	//返回false,代表没有处理
	private boolean useCategoryDetailImplBlockWithSuit(PelsaRiaSwitchableMaterialInfoLocalBean currentBean) {
		// Runs the exclusion rules against each selected suit's item list and stops at the first
		// suit where something was removed. That suit's remaining items and currentBean move into
		// the individual selection, and the suit is dropped from the suit selection. This method
		// does not call useCurMaterialInfo; useCategoryDetailImplAll does that after a true
		// result.
		L.info(TAG, "useCategoryDetailImplBlockWithSuit partType %s", currentBean.getIPartType());
		VirtualDressModelInfoCenter dressModelInfoCenter = VirtualDressModelInfoCenter.getInstance();
		final List<PelsaRiaSwitchableSuitInfoLocalBean> suitInfoSelectDatas = dressModelInfoCenter.getSuitInfoSelectList();
		if (suitInfoSelectDatas != null && suitInfoSelectDatas.size() > 0) {
			// 套装里的part需要移除
			Iterator<PelsaRiaSwitchableSuitInfoLocalBean> suitBeanIterator = suitInfoSelectDatas.iterator();
			PelsaRiaSwitchableSuitInfoLocalBean bean0;
			int currMaterialId;
			List<PelsaRiaSwitchableMaterialInfoLocalBean> suitMaterialList;
			while (suitBeanIterator.hasNext()) {
				bean0 = suitBeanIterator.next();
				currMaterialId = bean0.getISuitId();
				suitMaterialList = bean0.getSuitMaterialList();
				VirtualDebugLog.logMaterialInfoList(suitMaterialList, "useCategoryDetailImplBlockWithSuit suitMaterialList iSuitId=" + currMaterialId, true);
				if (suitMaterialList != null && suitMaterialList.size() > 0) {
					// Edits suitMaterialList in place, so the addAll below carries only the items
					// that survived the rules.
					boolean block = RalsaVexPresenterCommonUtils.useCategoryDetailImplBlock(currentBean, suitMaterialList);
					L.info(TAG, "useCategoryDetailImplBlockWithSuit iSuitId %s, block %s", currMaterialId, block);
					if (block) {
						//移除套装bean0
						List<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeansSelect = dressModelInfoCenter.getMaterialInfoLocalBeansSelect();
						materialInfoLocalBeansSelect.addAll(suitMaterialList);
						materialInfoLocalBeansSelect.add(currentBean);

						dressModelInfoCenter.setMaterialInfoLocalBeansSelect(materialInfoLocalBeansSelect);

						// Removing through the iterator keeps the loop over the center's suit list
						// valid. Returning right away means later suits are not checked.
						suitBeanIterator.remove();
						return block;
					}
				}
			}
		}

		return false;
	}


	/**
	 * Unselecting first removes every individual item with the bean's part type and applies the
	 * result. Only when none matched does it look inside suits, passing false so that no new item
	 * is added there.
	 */
	public void unSelectMaterialDetail(RalsaVexCategoryDetailViewModel viewModel) {
		if (viewModel == null || viewModel.getBean() == null) {
			return;
		}
		PelsaRiaSwitchableMaterialInfoLocalBean bean = viewModel.getBean();

		VirtualDressModelInfoCenter dressModelInfoCenter = VirtualDressModelInfoCenter.getInstance();
		List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect = dressModelInfoCenter.getMaterialInfoLocalBeansSelect();
		boolean hasResumeByBlockAndSelect = false;
		if (beansSelect != null && beansSelect.size() > 0) {
			Iterator<PelsaRiaSwitchableMaterialInfoLocalBean> newBeanIt = beansSelect.iterator();
			while (newBeanIt.hasNext()) {
				PelsaRiaSwitchableMaterialInfoLocalBean newBean = newBeanIt.next();
				if (newBean.getIPartType() == bean.getIPartType()) {
					newBeanIt.remove();
					hasResumeByBlockAndSelect = true;
				}
			}
			if (hasResumeByBlockAndSelect) {
				dressModelInfoCenter.setMaterialInfoLocalBeansSelect(beansSelect);
				dressModelInfoCenter.useCurMaterialInfo();
			}

			if (hasResumeByBlockAndSelect) {
				return;
			}
		}

		//移除suitInfoSelectDatas中的选中的
		useCategoryDetailImplInSuit(viewModel, false);

	}

	//替换列表的所有
	public void useCategoryDetailImplAll(RalsaVexCategoryDetailViewModel viewModel) {
		// Without the conflict table the call changes nothing, not even the plain add in the last
		// step.
		if (VirtualTabDataManager.getList() == null) {
			return;
		}
		PelsaRiaSwitchableMaterialInfoLocalBean beanSelectNew = viewModel.getBean();
		VirtualDebugLog.logMaterialInfo(beanSelectNew, "VirtualMaterialPresente-beanSelectNew");
		final int newSelectPartType = beanSelectNew.getIPartType();//新素材的部位类型
		int materialId = beanSelectNew.getIMaterialId();
		L.info(TAG, "useCategoryDetailImpl newSelectPartType %d materialId %d", newSelectPartType, materialId);

		VirtualDressModelInfoCenter dressModelInfoCenter = VirtualDressModelInfoCenter.getInstance();
		List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect = dressModelInfoCenter.getMaterialInfoLocalBeansSelect();
		int sizeDelete = beansSelect == null ? 0 : beansSelect.size();
		// Step one edits beansSelect in place. When it removed something, the new bean is appended
		// to the same list and applied, and the later steps are skipped.
		boolean hasResumeByBlockAndSelect = useCategoryDetailImplBlock(viewModel, beansSelect);
		L.info(TAG, "useCategoryDetailImplAll hasResumeByBlockAndSelect %b", hasResumeByBlockAndSelect);
		if (hasResumeByBlockAndSelect) {
			addToSelectMaterialInfo(beanSelectNew, beansSelect);
			return;
		}

		// Step two is reached only when no individual item conflicted. A true result means the
		// list was already written back, so only the apply call remains.
		final boolean hasResumeByBlockFromSuit = useCategoryDetailImplBlockWithSuit(viewModel.getBean());
		L.info(TAG, "useCategoryDetailImplAll hasResumeByBlockFromSuit %b", hasResumeByBlockFromSuit);
		if (hasResumeByBlockFromSuit) {
			dressModelInfoCenter.useCurMaterialInfo();
			return;
		}

		// Step three breaks up any suit holding an item of the same part type. A true result means
		// the new bean was already added and applied.
		final boolean hasResumeBySuit = useCategoryDetailImplInSuit(viewModel, true);
		L.info(TAG, "useCategoryDetailImplAll hasResumeBySuit %b", hasResumeBySuit);
		if (hasResumeBySuit) {
			return;
		}

		// Step four runs only when no exclusion rule or suit was involved.
		useCategoryDetailImplCommon(viewModel);
	}


	//替换列表的活动套装中的排斥
	public boolean useCategoryDetailImplBlock(RalsaVexCategoryDetailViewModel viewModel, List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect) {
		return RalsaVexPresenterCommonUtils.useCategoryDetailImplBlock(viewModel.getBean(), beansSelect);

	}

	//替换列表的部位类型相同的排斥（通用的）
	public void useCategoryDetailImplCommon(RalsaVexCategoryDetailViewModel viewModel) {
		// Loads the texture info first. When it is null the selection is left untouched, so this
		// step never adds a material without texture info.
		PelsaRiaSwitchableMaterialInfoLocalBean bean = viewModel.getBean();
		RalsaVexTextureInfoBean textureInfo = RalsaVexTextureManagerHelper.loadTextureInfo(bean);
		if (textureInfo == null) {
			L.info(TAG, "useCategoryDetailImpl textureInfo == null");
			return;
		}
		// The texture info is stored on the view model before the selection changes.
		viewModel.setRalsaVexTextureInfoBean(textureInfo);
		boolean hasSamePartPart = RalsaVexPresenterCommonUtils.hasSamePartTypeItemFromSelect(bean);
		L.info(TAG, "useCategoryDetailImpl loadMaterialPngInfo bean %s  %s", bean.toString(), hasSamePartPart);
		if (hasSamePartPart) {
			//变换部位类型相同的节点
			changeSamePartTypeItemFromSelect(viewModel);
		} else {
			VirtualDressModelInfoCenter dressModelInfoCenter = VirtualDressModelInfoCenter.getInstance();
			List<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeansSelect = dressModelInfoCenter.getMaterialInfoLocalBeansSelect();
			DebugLogHelper.log("sizeDelete=" + materialInfoLocalBeansSelect.size());
			// No selected item has this part type here, so the bean is appended with nothing to
			// replace.
			materialInfoLocalBeansSelect.add(bean);
			dressModelInfoCenter.setMaterialInfoLocalBeansSelect(materialInfoLocalBeansSelect);

			dressModelInfoCenter.useCurMaterialInfo();
		}
	}


	/**
	 * For each selected suit, removes the first item with the new bean's part type and drops that
	 * suit from the suit selection; other suits are still scanned. When anything was removed, the
	 * items left in each dropped suit move to the individual selection. The new bean is added only
	 * when isNeedAddSelectNew is true, which is false when unselecting. Returns whether anything
	 * was removed.
	 */
	public boolean useCategoryDetailImplInSuit(RalsaVexCategoryDetailViewModel viewModel, boolean isNeedAddSelectNew) {
		PelsaRiaSwitchableMaterialInfoLocalBean beanNew = viewModel.getBean();

		VirtualDressModelInfoCenter dressModelInfoCenter = VirtualDressModelInfoCenter.getInstance();
		List<PelsaRiaSwitchableMaterialInfoLocalBean> beansSelect = dressModelInfoCenter.getMaterialInfoLocalBeansSelect();
		boolean remove = false;
		List<PelsaRiaSwitchableSuitInfoLocalBean> beanSuits = dressModelInfoCenter.getSuitInfoSelectList();
		// The outer iterator lets a matched suit be removed while the loop continues with the
		// remaining suits.
		Iterator<PelsaRiaSwitchableSuitInfoLocalBean> suitIterator = beanSuits.iterator();
		int type = beanNew.getIPartType();
		List<PelsaRiaSwitchableMaterialInfoLocalBean> currSuitMaterial = null;
		List<PelsaRiaSwitchableMaterialInfoLocalBean> removedSuitMaterial = new ArrayList<>();
		while (suitIterator.hasNext()) {
			PelsaRiaSwitchableSuitInfoLocalBean bean1 = suitIterator.next();
			if (bean1 == null) {
				continue;
			}
			currSuitMaterial = bean1.getSuitMaterialList();
			if (currSuitMaterial == null) {
				continue;
			}
			Iterator<PelsaRiaSwitchableMaterialInfoLocalBean> materialIterator = currSuitMaterial.iterator();
			while (materialIterator.hasNext()) {
				PelsaRiaSwitchableMaterialInfoLocalBean bean2 = materialIterator.next();
				if (bean2.getIPartType() == type) {
					//移除部位类型相同的节点
					materialIterator.remove();
					// The copy is taken after the matching item is removed, so it excludes the
					// replaced item. Example: a suit [hair 1, top 2, shoes 3] and new part type 2
					// move hair and shoes to the individual selection. The new top is then
					// appended only if isNeedAddSelectNew is true.
					removedSuitMaterial.addAll(currSuitMaterial);
					//移除当前套装
					suitIterator.remove();
					remove = true;

					VirtualDebugLog.logMaterialInfo(bean2, "useCategoryDetailImplInSuit", true);
					// The break stops scanning this suit's items once it has been removed, so only
					// its first match is taken out.
					break;
				}
			}
		}

		if (remove) {
			if (currSuitMaterial != null) {
				beansSelect.addAll(removedSuitMaterial);
			}
			if (isNeedAddSelectNew) {
				beansSelect.add(beanNew);
			}
			// Writes back and applies only when a suit changed; otherwise the selection stays as
			// it was.
			dressModelInfoCenter.setMaterialInfoLocalBeansSelect(beansSelect);
			dressModelInfoCenter.useCurMaterialInfo();
		}

		return remove;
	}

}
