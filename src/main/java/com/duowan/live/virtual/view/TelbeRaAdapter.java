/*
 * Binds TelbeRaModel items into a RecyclerView list of cards, each with a name, an icon, a
 * selection frame and an optional delete badge. Holder.setData reads flags on each model to choose
 * the badge visibility, the frame drawable and the icon source, and calls back into its adapter
 * for the icon size and the edit-mode flag. Taps on the icon or the name go to Listener.onClick,
 * taps on the delete badge go to ModelDeleteListener, and a long press on the icon goes to
 * Listener.onLongClick. setLand and setShow3DModelEdit are read when views are created or bound,
 * so a change affects only views created or bound afterwards.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.virtual.model.TelbeRaModel;
import com.dallevex.live.utils.DensityUtil;

import imageloader.ImageLoader;

public class TelbeRaAdapter extends BaseRecyclerAdapter<TelbeRaModel> {

    /**
     * Receives item clicks and icon long presses; while null, those events are dropped.
     */
    private Listener mListener;
    private boolean isLand;
    /**
     * Read by Holder.setData on every bind. While it is true, selected items get the 3D edit frame
     * instead of the normal selected frame.
     */
    private boolean isShow3DModelEdit = false; //是否是3D模型编辑模式
    private ModelDeleteListener mModelDeleteListener;  //删除模型的处理函数


    public interface ModelDeleteListener{
        void onDelete(TelbeRaModel data);
    }

    public interface Listener {
        void onClick(TelbeRaModel data);

        void onLongClick();
    }

    /**
     * Looks up the item's views once in the constructor and keeps the adapter so setData can read
     * its icon sizing and its edit mode.
     */
    public static class Holder extends ItemViewHolder<TelbeRaModel, TelbeRaAdapter> {
        private TextView mName;
        private ImageView mIcon;
        private ImageView mIconBg;
        private ImageView mDeleteImage;
        private TelbeRaAdapter mAdapter;

        public Holder(View itemView, int viewType, TelbeRaAdapter adapter) {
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
         * Clears only the icon's own background; the frame drawn behind the icon lives on mIconBg.
         */
        private void clearIconBg() {
            mIcon.setBackground(null);
        }

        @Override
        public void setData(TelbeRaModel data, int position) {
            // The name is set before the adapter check, so it shows even for a holder built
            // without an adapter.
            mName.setText(data.getName());

            // Without an adapter, the badge, frame and icon keep whatever a recycled view last
            // showed.
            if (mAdapter == null) return;
            // Only image items can show the delete badge, and only when the model asks for it;
            // every other item hides it.
            if (data.isImageItem()) {
                if (!data.isShowDeleteIcon()) {
                    mDeleteImage.setVisibility(View.GONE);
                } else {
                    mDeleteImage.setVisibility(View.VISIBLE);
                }
            } else {
                mDeleteImage.setVisibility(View.GONE);
            }


            // The frame is reset first so that a recycled view that was selected does not keep its
            // frame.
            mIconBg.setVisibility(View.GONE);
            // Selected items get the 3D edit frame while the adapter is in edit mode, and the
            // normal selected frame otherwise.
            if (data.isSelect()) {
                boolean isShow3DModelEdit = mAdapter != null ? mAdapter.isShow3DModelEdit() : false;
                if (mAdapter != null && isShow3DModelEdit) {
                    //3D模型编辑模式中
                    Drawable drawable = mIcon.getContext().getResources().getDrawable(R.drawable.virtual_3dmodel_edit);
                    clearIconBg();
                    mIconBg.setVisibility(View.VISIBLE);
                    mIconBg.setBackground(drawable);

                } else {
                    //正常模式
                    mIconBg.setVisibility(View.VISIBLE);
                    mIconBg.setBackgroundResource(R.drawable.virtual_bg_virtual_model_selected);
                }
            } else {
                clearIconBg();
            }
            // Close and add-new items load a bundled drawable by resource id, with the default
            // avatar as fallback, and get the 40 dp icon size.
            if (data.isCloseItem() || data.isAddNewItem()) {

                ImageLoader.loadDrawable(mIcon.getContext(), mIcon, data.getResDrawableId(), R.drawable.virtual_icon_presenter_avatar_default, null);
                mIcon.setLayoutParams(mAdapter.getIconParams(false, mName.getContext()));

            } else if (data.isImageItem()) {
                // When sData is missing or the decode fails, mIcon shows the default avatar.
                mIcon.setImageResource(R.drawable.virtual_icon_presenter_avatar_default);
                if (data.getServerBean() != null && data.getServerBean().getInfo() != null && data.getServerBean().getInfo().sData != null) {
                    // Image items with server data get the 65 dp icon size.
                    mIcon.setLayoutParams(mAdapter.getIconParams(true, mName.getContext()));
                    Bitmap imageBitmap = null;
                    // The decoded bitmap is cached on the model, so later binds of the same model
                    // skip decoding. A failed decode caches null, so the next bind tries to decode
                    // again.
                    if (data.getBitmap() != null) {
                        imageBitmap = data.getBitmap();
                    } else {

                        // Any exception, such as a null actorImage, is only logged. imageBitmap
                        // then stays null and the default avatar stays.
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
                }
            }
        }
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new Holder(itemView, viewType, this);
    }

    @Override
    public int getLayoutResource(int viewType) {
        // Landscape and portrait use different item layouts, chosen from isLand each time a layout
        // is requested.
        if (isLand) {
            return R.layout.list_item_virtual_model_editor_land;
        } else {
            return R.layout.list_item_virtual_model_editor;
        }
    }


    private void onItemClicked(TelbeRaModel model) {
        if (mListener != null) {
            mListener.onClick(model);
        }
    }

    public TelbeRaAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public void setModelDeleteListener(ModelDeleteListener modelDeleteListener){
        this.mModelDeleteListener = modelDeleteListener;
    }

    /**
     * Builds centered square params: true gives 65 dp per side and false gives 40 dp, each
     * converted to pixels for the given context. Each call makes a new object, so holders never
     * share one.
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
        final Holder altHolder = (Holder) holder;
        altHolder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position != -1 && position < getDataList().size()) {
                    onItemClicked(getDataList().get(position));
                }
            }
        });

        altHolder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // With no delete listener, a tap is ignored even for a valid position.
                if(mModelDeleteListener != null){
                    if (position != -1 && position < getDataList().size()) {
                        mModelDeleteListener.onDelete(getDataList().get(position));
                    }
                }

            }
        });


        altHolder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position != -1 && position < getDataList().size()) {
                    onItemClicked(getDataList().get(position));
                }
            }
        });


        // The long press carries no item. Returning false leaves the event unconsumed.
        altHolder.mIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onLongClick();
                }
                return false;
            }
        });

    }

    public boolean isShow3DModelEdit() {
        return isShow3DModelEdit;
    }

    /**
     * Returns this for chaining. Rows already on screen change only after they are rebound.
     */
    public TelbeRaAdapter setShow3DModelEdit(boolean show3DModelEdit) {
        isShow3DModelEdit = show3DModelEdit;
        return this;
    }


}
