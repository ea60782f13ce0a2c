/*
 * Base panel that lists the resolution options for the current definition setting and marks the
 * one in use. initViews makes the back button hide the panel, fills the list block, and then
 * reports an entry event. Each row is drawn by ResolutionModeViewModel. It compares the row's
 * resolution with the live resolution to decide whether to show the check mark, and it tags the
 * row with its data for the click handler.
 */
package com.duowan.live.settingboard.clarity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.settingboard.api.R;
import com.duowan.live.common.generallistcenter.DefaultGeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.settingboard.BaseSettingFragment;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import ui.list.ItemBatch;
import ui.list.ListAdapter2;
import ui.list.ListItem;

import java.util.List;

public abstract class BaseClaritySettingFragment extends BaseSettingFragment {

	protected TextView mTvBack;
	protected CommonListBlock mCommonListBlock;

	@Override
	public void initViews(View contentView) {
		mTvBack = (TextView) contentView.findViewById(R.id.tv_back);
		mTvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hide();
			}
		});
		mCommonListBlock = (CommonListBlock) contentView.findViewById(R.id.common_list_block);
		// Called before the list is filled, so the rows are drawn over the background chosen here.
		mCommonListBlock.setContentBackground(0);
		initClarity();
		ReportUtils2.reportEventWithValue("Status/Live2/More/Quality", "点击/直播间/更多/开播画质入口");
	}

	private void initClarity() {
		// The options depend on the current definition, so the same panel can list different
		// resolutions as that setting changes.
		List<ResolutionParam> source = ResolutionOptions.getInstance().getResolutionSettingList(LiveConfigManager.getInstance().getDefinition2());
		ListAdapter2<ResolutionParam> resolutionSetAdapter = new ListAdapter2<>(getActivity(),
				ResolutionModeViewModel.class, R.layout.hyzs_channel_resolution_item);
		mCommonListBlock.setAdapter(resolutionSetAdapter);
		if (!isLandscape()) {
			// In portrait the block is made tall enough for every row, each row being the
			// hyzs_dp49 dimension plus 1 px. If that dimension is 147 px, each row is 148 px and
			// four options need 592 px. In landscape the block keeps the height set by its layout.
			int itemHeigh = (int) getResources().getDimension(R.dimen.hyzs_dp49) + 1;
			int height = source.size() * itemHeigh;
			mCommonListBlock.getLayoutParams().height = height;
			L.error("mCommonListBlock", " itemHeigh %d,height %d", itemHeigh, height);
		}
		mCommonListBlock.showDatas(new ItemBatch<>(source));
		// The click handler only defers to the default behavior and adds nothing of its own.
		mCommonListBlock.setGeneralClick(new DefaultGeneralClickEvent() {
			@Override
			public void onDefaultClick(View view, GeneralClickEvent.GeneralData data) {
				super.onDefaultClick(view, data);
			}
		});
	}

	public static class ResolutionModeViewModel extends ListItem {
		public ResolutionModeViewModel(int i, boolean b, int i1, int i2, Object o) {
			super(i, b, i1, i2, o);
		}

		@Override
		public void setViewData(View itemV, List<ListItem> viewPropFields) {
			// A null row view is skipped, so nothing is bound for it.
			if (itemV == null) {
				return;
			}

			ResolutionParam currentData = (ResolutionParam) mViewData;
			TextView tvTitle = itemV.findViewById(R.id.tv_type);
			TextView tvTips = itemV.findViewById(R.id.tv_tips);
			ImageView imvPick = itemV.findViewById(R.id.iv_check);
			ProgressBar pbLoad = itemV.findViewById(R.id.pb_load);
			pbLoad.setVisibility(View.GONE);
			tvTitle.setText(currentData.getResolutionName());
			tvTips.setText(TextUtils.isEmpty(currentData.getTips()) ? "" : "("+currentData.getTips()+")");
			// The check mark is VISIBLE only on the row whose resolution equals the live
			// resolution for the current definition. INVISIBLE rather than GONE keeps the icon's
			// space, so the row layout stays the same.
			imvPick.setVisibility(ResolutionOptions.getInstance().getLiveResolution(LiveConfigManager.getInstance().getDefinition2()).getResolution() == currentData.getResolution() ? View.VISIBLE : View.INVISIBLE);

			// The tag pairs this item with its data, so the click listener can tell which option
			// was tapped.
			itemV.setTag(new GeneralClickEvent.GeneralData(this, currentData));
			itemV.setOnClickListener(mClickEvent);
		}
	}
}
