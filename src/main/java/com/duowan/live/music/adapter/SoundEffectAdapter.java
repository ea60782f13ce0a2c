/*
 * Shows sound effect entries as cells with an icon, a name and a selected state. While padding is
 * enabled, each holder pads its view as it sets up its views: horizontally by computeItemSpacing
 * and vertically by 8dp. The spacing spreads the cells over the screen width in portrait and over
 * a fixed 395dp in landscape.
 */
package com.duowan.live.music.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.LiveConfigManager;
import image.ImageLoader;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.music.entity.SoundEffectBean;
import com.dallevex.mtp.utils.DensityUtil;

public class SoundEffectAdapter extends BaseRecyclerAdapter<SoundEffectBean> {

	/**
	 * Read when a holder sets up its views; setPaddingEnabled changes it.
	 */
	public boolean mPaddingEnabled = true;

	@Override
	public int getLayoutResource(int itemType) {

		return R.layout.hyzs_sound_effect_item;
	}

	@Override
	public ItemViewHolder getViewHolder(View view, int viewType) {
		return new SoundEffectViewHolder(view, viewType, this);
	}

	public class SoundEffectViewHolder extends ItemViewHolder<SoundEffectBean, SoundEffectAdapter> {
		private ImageView mIvEffect;
		private TextView mTvEffectText;

		public SoundEffectViewHolder(View view, int viewType, SoundEffectAdapter adapter) {
			super(view, viewType, adapter);
		}

		@Override
		public void initView(View view) {
			mIvEffect = (ImageView) view.findViewById(R.id.iv_effect);
			mTvEffectText = (TextView) view.findViewById(R.id.tv_effect_text);

			if (mPaddingEnabled) {
				int space = computeItemSpacing();
				int vPadding = DensityUtil.dip2px(ArkValue.gContext, 8);
				view.setPadding(space, vPadding, space, vPadding);
			}
		}

		@Override
		public void setData(SoundEffectBean item, int p) {
			ImageLoader.loadImage(mIvEffect, null, item.getResId());
			// The item view's selected state mirrors the bean's isSelected.
			itemView.setSelected(item.isSelected());

			mTvEffectText.setText(item.getEffectName());
		}
	}


	/**
	 * 根据屏幕宽度和当前方向，计算按键的左右间距。
	 *
	 * @return 空间不足时返回默认的间距：8dp
	 */
	public int computeItemSpacing() {
		int itemWidth = DensityUtil.dip2px(ArkValue.gContext, 54);

		int contentSize;
		boolean isLand = LiveConfigManager.getInstance().isLandscape();

		Resources resources = ArkValue.gContext.getResources();
		int maxWindow = resources.getDisplayMetrics().widthPixels;

		contentSize = isLand ? DensityUtil.dip2px(ArkValue.gContext, 395) : maxWindow;
		int space = DensityUtil.dip2px(ArkValue.gContext, 8);

		int contentDpSize = itemWidth * 5;

		// Spacing grows only when five 54dp cells plus eleven 8dp gaps fit; the width left after
		// five and a half cells is then split into 11 parts. At 1px per dp in landscape, 270 + 88
		// = 358 < 395, so the result is (395 - 297) / 11 = 8.
		if (contentDpSize + space * 11 < contentSize) {
			return (contentSize - (contentDpSize + itemWidth / 2)) / 11;
		}

		return space;
	}
	public void setPaddingEnabled(boolean enabled) {
		this.mPaddingEnabled = enabled;
	}
}
