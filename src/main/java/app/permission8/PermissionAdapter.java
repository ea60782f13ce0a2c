/*
 * RecyclerView adapter that shows PermissionItem rows, each inflated from one item layout. The
 * view holder looks up its icon, title and detail views once, when it is created. Binding then
 * copies the item's drawable id and its two string resource ids into those views. The list is
 * stored, not copied, so later edits to it show only once the adapter is notified.
 */
package app.permission8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    public List<PermissionItem> items;

    public PermissionAdapter(List<PermissionItem> items) {
        this.items = items;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        PermissionItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        holder.detail.setText(item.detail);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never reads from it.
        return items != null ? items.size() : 0;
    }

    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView detail;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            detail = itemView.findViewById(R.id.tv_detail);
        }
    }
}
