/*
 * Shows the items of one avatar category as cells built from one row layout. Each cell either
 * shows the item's icon, framed when the item is selected, or hides the icon and shows the custom
 * panel. The adapter keeps its own copy of the list, which setDatas replaces whole. It only
 * reports clicks by position; the selection state lives in the item beans and is read each time a
 * cell is bound.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.live.R;
import com.duowan.live.telbera.bean.HuyaVirtualActorItemInfoBean;
import com.duowan.live.virtual.adapter.VirtualAdapterListener;

import java.util.ArrayList;
import java.util.List;

import dalretia.VirtualIconResolver;
import imageloader.ImageLoader;

/**
 * The item grid of one 3D avatar category in the landscape editor: each row shows the item's icon
 * (framed when selected), or the custom-shape entry; a click tells the listener its position.
 */
public class VirtualCustomDetailListAdapter extends BaseAdapter {
    /**
     * setDatas copies into this list, so later changes to the caller's list do not reach the grid.
     */
    private final List<HuyaVirtualActorItemInfoBean> items = new ArrayList<>();
    private VirtualAdapterListener listener;

    public VirtualCustomDetailListAdapter setAdapterListener(VirtualAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null list empties the grid, and the grid is refreshed either way.
     */
    public void setDatas(List<HuyaVirtualActorItemInfoBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HuyaVirtualActorItemInfoBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows come back as they were. Every branch below therefore sets both views'
        // visibility and the icon background again; otherwise a row would keep the previous item's
        // state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_virtual_cate_detail_3d, parent, false);
        ImageView icon = view.findViewById(R.id.iv_icon);
        LinearLayout custom = view.findViewById(R.id.ll_custom);
        HuyaVirtualActorItemInfoBean data = items.get(position);
        if (!data.isShowCustom()) {
            custom.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            if (data.isSelect()) {
                icon.setBackgroundResource(R.drawable.virtual_bg_virtual_model_selected);
            } else {
                icon.setBackground(null);
            }
            ImageLoader.loadImage(icon.getContext(), icon, VirtualIconResolver.resolveIconUrl(data.getItemInfo().name));
        } else {
            custom.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            icon.setBackground(null);
            ImageLoader.loadImageRes(icon.getContext(), icon, R.drawable.virtual_image_cate_face, R.drawable.virtual_icon_presenter_avatar_default, null);
        }
        // A new click listener is set on each bind so it reports this row's position. The listener
        // field is read at click time, so a listener set after binding still gets the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPosition(position);
                }
            }
        });
        return view;
    }
}
