/*
 * Binds a list of gift income items into a list or grid view. Each row is inflated once from the
 * gift item layout, and its three views are cached in a holder stored as the row's tag, so
 * recycled rows reuse it. The list given to the constructor or to setData is kept as given, not
 * copied, so changes to it appear after notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.RevenueItem;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * Grid of the gift income items of the anchor's gifts page: icon, description and count of each.
 */
public class GiftAdapter extends BaseAdapter {

    private final Context mContext;
    private List<RevenueItem> mItems;

    public GiftAdapter(List<RevenueItem> items, Context context) {
        // A null list becomes an empty one, so getCount and getView never meet null.
        mItems = items == null ? new ArrayList<RevenueItem>() : items;
        mContext = context;
    }

    /**
     * Shows this list from now on; callers call notifyDataSetChanged afterwards.
     */
    public void setData(List<RevenueItem> items) {
        mItems = items == null ? new ArrayList<RevenueItem>() : items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.anchor_gift_item, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_gift_received_path);
            holder.name = convertView.findViewById(R.id.tv_gift_received_name);
            holder.count = convertView.findViewById(R.id.tv_gift_received_number);
            // The holder travels with the recycled view, so findViewById runs only when a row is
            // first inflated.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RevenueItem item = mItems.get(position);
        ImageLoader.loadImage(holder.icon, item.sItemIcon, R.drawable.gift_ranking_lost);
        holder.name.setText(item.sItemDesc);
        holder.count.setText(item.sItemCount);
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView count;
    }
}
