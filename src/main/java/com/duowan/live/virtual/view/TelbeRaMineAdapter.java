/*
 * Binds TelbeRaModelMine items into a RecyclerView list of cards, each with a name, an icon, a
 * selection frame and a delete badge. Holder.setData picks the icon from one of several sources on
 * the model, in this order: a bitmap decoded from server bytes, an icon path or URL from the view
 * model's bean, or a model item's thumbnail, with the default avatar set underneath. Taps on the
 * icon or the name reach Listener.onClick, taps on the delete badge reach ModelDeleteListener, and
 * an icon long press reaches Listener.onLongClick. setSelectItemForUi moves the selection to a
 * given item and refreshes only the rows whose selection changed.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.model.TelbeRaModelMine;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.BaseRecyclerAdapter;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.ItemViewHolder;

import java.util.List;

import app.virtual.delegate.VirtualContextDelegate;

import imageloader.ImageLoader;

public class TelbeRaMineAdapter extends BaseRecyclerAdapter<TelbeRaModelMine> {

    /**
     * Log tag for the icon source that is logged on each bind.
     */
    private static final String TAG = "TelbeRaMineAdapter";

    /**
     * While null, item clicks and long presses are dropped.
     */
    private Listener mListener;
    private boolean isLand;
    private ModelDeleteListener mModelDeleteListener;  //删除模型的处理函数

    public interface ModelDeleteListener{
        void onDelete(TelbeRaModelMine data);
    }

    public interface Listener {
        void onClick(TelbeRaModelMine data);

        void onLongClick();
    }

    /**
     * Looks up the same view ids as in TelbeRaAdapter.Holder, here in the dress-up layouts, and
     * keeps the adapter for icon sizing.
     */
    public static class Holder extends ItemViewHolder<TelbeRaModelMine, TelbeRaMineAdapter> {
        private TextView mName;
        private ImageView mIcon;
        private ImageView mIconBg;
        private ImageView mDeleteImage;
        private TelbeRaMineAdapter mAdapter;

        public Holder(View itemView, int viewType, TelbeRaMineAdapter adapter) {
            super(itemView, viewType);
            mName = findItemView(itemView, R.id.tv_name);
            mIcon = findItemView(itemView, R.id.iv_icon);
            mIconBg = findItemView(itemView, R.id.iv_icon_bg);
            mDeleteImage = findItemView(itemView,R.id.iv_delete);
            this.mAdapter = adapter;
        }

        @Override
        public void initView(View itemView) {

        }

        /**
         * Clears only the icon's own background; the frame is drawn on mIconBg.
         */
        private void clearIconBg() {
            mIcon.setBackground(null);
        }

        @Override
        public void setData(TelbeRaModelMine data, int position) {
        	// The name is set before the adapter check, so it shows even without an adapter.
        	if(data.getViewModel() !=null && VirtualContextDelegate.isDebuggable() && data.getViewModel().getBean() != null) {
        		RalsaVexModelData bean = data.getViewModel().getBean();
        		mName.setText(data.getName());
        	} else {
        		mName.setText(data.getName());
        	}
            // Without an adapter, the rest of the view keeps what a recycled holder last showed.
            if (mAdapter == null) return;
            // Every item except add-new can show the delete badge, and does so when the model asks
            // for it.
            if (!data.isAddNewItem()) {
                if (!data.isShowDeleteIcon()) {
                    mDeleteImage.setVisibility(View.GONE);
                } else {
                    mDeleteImage.setVisibility(View.VISIBLE);
                }
            } else {
                mDeleteImage.setVisibility(View.GONE);
            }

            // The frame is reset first so that a recycled view that was selected does not keep it.
            mIconBg.setVisibility(View.GONE);
            // A selected item here always gets the edit frame. There is no mode flag as in
            // TelbeRaAdapter.
            if (data.isSelect()) {
                Drawable drawable = mIcon.getContext().getResources().getDrawable(R.drawable.virtual_3dmodel_edit);
                clearIconBg();
                mIconBg.setVisibility(View.VISIBLE);
                mIconBg.setBackground(drawable);
            } else {
                clearIconBg();
            }
            // Add-new items get the 40 dp icon and every other item gets 65 dp. The size is set
            // before the image, so it applies whichever source is used below.
            mIcon.setLayoutParams(mAdapter.getIconParams(!data.isAddNewItem(), mName.getContext()));
            if (data.isAddNewItem()) {
                // Add-new loads a bundled drawable by resource id, falling back to the default
                // avatar.
                ImageLoader.loadDrawable(mIcon.getContext(), mIcon, data.getResDrawableId(), R.drawable.virtual_icon_presenter_avatar_default, null);
            } else {
	            // Source priority: server bean with sData uses the cached or decoded bitmap, then
	            // the dress bean's path or URL, then the model item's thumb. If none matches,
	            // mIcon shows the default avatar.
	            mIcon.setImageResource(R.drawable.virtual_icon_presenter_avatar_default);
	            if (data.getServerBean() != null && data.getServerBean().getInfo() != null && data.getServerBean().getInfo().sData != null) {
	                Bitmap imageBitmap = null;
	                // The decoded bitmap is cached on the model. A failed decode stores null, so
	                // the next bind decodes again.
	                if (data.getBitmap()!=null) {
	                    imageBitmap = data.getBitmap();
	                } else {

	                    // A missing idol info or actorImage throws here. The exception is only
	                    // logged, the bitmap stays null and the default avatar remains.
	                    try {
	                        imageBitmap = BitmapFactory.decodeByteArray(data.getServerBean().getIdolInfo().actorImage, 0, data.getServerBean().getIdolInfo().actorImage.length);
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                    data.setBitmap(imageBitmap);
	                }
	                if (imageBitmap != null) {
	                    mIcon.setImageBitmap(imageBitmap);
	                }
	            } else if(data.getViewModel() != null && data.getViewModel().getBean() != null) {
	            	//换装模型的元素
	            	RalsaVexModelData mData = data.getViewModel().getBean();
	            	// A non-empty local icon path wins over the URL. For example, a bean with both
	            	// a URL and a path loads the path, and a bean with an empty path loads the
	            	// URL.
	            	String url = mData.getIconUrl();
	            	String path = mData.getIconPath();
	            	if(!TextUtils.isEmpty(path)) {
	            		url = path;
	            	}
                    // Logs the chosen source on every bind.
                    L.info(TAG, "iconUrl=" + url);
                    ImageLoader.loadUrl(mIcon.getContext(), mIcon, url, R.drawable.virtual_icon_presenter_avatar_default, null);
	                
	            } else if(data.getViewModel() != null && data.getViewModel().getModelItem() != null) {
	            	//换装模型的元素 
	            	ImageLoader.loadThumb(mIcon.getContext(), mIcon, data.getViewModel().getModelItem().thumbName, R.drawable.virtual_icon_presenter_avatar_default);
	            }
            }
        }
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        // Each holder gets this adapter so that setData can call getIconParams.
        return new Holder(itemView, viewType, this);
    }

    @Override
    public int getLayoutResource(int viewType) {
        // Uses the dress-up variants of the landscape and portrait item layouts.
        if (isLand) {
            return R.layout.list_item_virtual_model_editor_land_dress;
        } else {
            return R.layout.list_item_virtual_model_editor_dress;
        }
    }


    private void onItemClicked(TelbeRaModelMine model) {
        if (mListener != null) {
            mListener.onClick(model);
        }
    }

    public TelbeRaMineAdapter setListener(Listener listener) {
        mListener = listener;
        return this;

    }

    public void setModelDeleteListener(ModelDeleteListener modelDeleteListener){
        mModelDeleteListener = modelDeleteListener;
    }

    /**
     * Builds centered square params, 65 dp per side for true and 40 dp for false, converted to
     * pixels. Each call makes a new object, so holders never share one.
     */
    private FrameLayout.LayoutParams getIconParams(boolean isCloseItem, Context context) {
        FrameLayout.LayoutParams reParams = null;
        if (isCloseItem) {
            reParams = new FrameLayout.LayoutParams(getPxByDp(context, 65), getPxByDp(context, 65));
        } else {
            reParams = new FrameLayout.LayoutParams(getPxByDp(context, 40), getPxByDp(context, 40));
        }
        reParams.gravity = Gravity.CENTER;
        return reParams;
    }

    private int getPxByDp(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }


    public void setLand(boolean land) {
        this.isLand = land;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Holder dressholder = (Holder) holder;
        dressholder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position != -1 && position < getDataList().size()) {
                    onItemClicked(getDataList().get(position));
                }
            }
        });

        dressholder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // With no delete listener, the tap does nothing.
                if(mModelDeleteListener != null){
                    if (position != -1 && position < getDataList().size()) {
                        mModelDeleteListener.onDelete(getDataList().get(position));
                    }
                }

            }
        });


        dressholder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position != -1 && position < getDataList().size()) {
                    onItemClicked(getDataList().get(position));
                }
            }
        });


        // The long press passes no item and returns false, so the event is not consumed.
        dressholder.mIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onLongClick();
                }
                return false;
            }
        });
    }


    /**
     * 设置adapter,本地收藏item选中效果
     * @param dataMine 当前选中item
     */
    public void setSelectItemForUi(TelbeRaModelMine dataMine){
        // Walks the whole list once. Every selected item is cleared, and the item identical to
        // dataMine, compared by reference, is selected. Example: with item 1 selected and dataMine
        // at index 3, item 1 is cleared, item 3 is selected, and rows 1 and 3 are refreshed. If
        // several items were selected, the index kept is the last of them.
        int lastSelectItemPosition = -1;
        int nowSelectItemPosition = -1;
        List<TelbeRaModelMine> data = getDataList();
        // A null or empty list, or a null dataMine, changes nothing and refreshes nothing. If
        // dataMine is not in the list, the old selection is still cleared and nothing is selected.
        if(data!= null && data.size() >0 && dataMine != null){
            for (int i = 0;i<data.size();i++){
                TelbeRaModelMine itemData = data.get(i);

                // Null entries are skipped.
                if(itemData == null){
                    continue;
                }

                if(itemData.isSelect()){
                    lastSelectItemPosition = i;
                    itemData.setSelect(false);
                }

                // If dataMine was already selected, it is cleared just above and set again here,
                // so both indices are the same.
                if(dataMine == itemData){
                    itemData.setSelect(true);
                    nowSelectItemPosition = i;
                }
            }
        }

        // Only the changed rows are rebound, so their frames update without redrawing the whole
        // list.
        if(lastSelectItemPosition >= 0){
            notifyItemChanged(lastSelectItemPosition);
        }

        if(nowSelectItemPosition >= 0){
            notifyItemChanged(nowSelectItemPosition);
        }
    }

}
