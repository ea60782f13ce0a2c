/*
 * Renders each EaseEmojicon as a grid cell. The row layout depends on the adapter's type: big
 * expression or normal. The image comes by one of three routes: a fixed drawable for the delete
 * entry, DefaultSmileUtil when the icon id is nonzero, or ImageLoader from iconPath. Clicks go to
 * an optional OnItemClickListener along with the cell's ImageView and position.
 */
package com.duowan.live.emotion.impl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.emotion.impl.model.EaseEmojicon;

import java.util.List;

import emoticon.DefaultSmileUtil;

import image.ImageLoader;

/**
 * emoji Adapter
 *
 */
public class EmojiconGridAdapter extends ArrayAdapter<EaseEmojicon> {

	/**
	 * Read only when a new row is inflated. A recycled convertView keeps whichever layout it was
	 * first inflated with.
	 */
	public EaseEmojicon.Type type;
	
	public EmojiconGridAdapter(Context context, int textViewResourceId, List<EaseEmojicon> objects, EaseEmojicon.Type emojiconType) {
		super(context, textViewResourceId, objects);
		type = emojiconType;
	}
	
	/**
	 * Stays null until setOnItemClickListener is called. Clicks are ignored while it is null.
	 */
	public OnItemClickListener onItemClickListener;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			if (type == EaseEmojicon.Type.BIG_EXPRESSION) {
				view = View.inflate(getContext(), R.layout.hyzs_ease_row_big_expression, null);
			}else{
				view = View.inflate(getContext(), R.layout.hyzs_ease_row_expression, null);
			}
		}
		
		final View finalView = view;
		// Both row layouts must contain R.id.iv_expression, or iv is null and the following calls
		// throw.
		final ImageView iv = ((ImageView) view.findViewById(R.id.iv_expression));
		EaseEmojicon emojicon = getItem(position);
		// Calling equals on the literal keeps a null emojiText from throwing; such an item simply
		// takes the image branch.
		if("em_delete_delete_expression".equals(emojicon.getEmojiText())){
			iv.setImageResource(R.drawable.hyzs_state_view_simle_item);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}else{
			// 原始表情，不在这里加载图片，让DefaultSmileUtil#setSmileToView方法去加载
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// A nonzero icon takes priority over iconPath. If icon is 0 and iconPath is null, no
			// image is loaded here.
			if (emojicon.getIcon() != 0) {
				DefaultSmileUtil.setSmileToView(getContext(),emojicon.getEmojiText(),iv);
			} else if (emojicon.getIconPath() != null) {
				ImageLoader.load(iv, emojicon.getIconPath(), R.drawable.hyzs_ic_default_dynamic_webp);
			}
		}
		// A new listener is set on every bind and replaces the old one on a recycled view, so the
		// captured position always matches the current item.
		finalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is checked at click time, so one set after the grid is shown still
				// gets clicks.
				if(onItemClickListener != null){
					onItemClickListener.onItemClick(iv, position);
				}
			}
		});
		return view;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		onItemClickListener = listener;
	}
	
	public interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}

}
