/*
 * Shows FontEntry items in a vertical list and treats a tap as a toggle of the entry's visible
 * flag. When an entry becomes visible and has a non-empty conflict key, every other entry in the
 * adapter's list with an equal key is made invisible, so right after the tap it is the only
 * visible entry in its key group. After each tap the whole list is handed to the ItemCallback, if
 * set, and then every row is redrawn.
 */
package com.dallevex.anchor.themesdk.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.common.adapter.BaseRecyclerAdapter;

import app.template.FontEntry;

import java.util.List;

public class ThemeGroupView extends RecyclerView implements BaseRecyclerAdapter.OnItemClick<FontEntry> {
    
    public ItemCallback    callback;
    public ThemeGroupAdapter adapter;
    
    public ThemeGroupView(Context context) {
        this(context, null);
        initAdapter();
    }
    
    private void initAdapter() {
        // LinearLayoutManager lays rows out vertically by default.
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ThemeGroupAdapter();
        adapter.setOnItemClick(this);
        setAdapter(adapter);
    }
    
    @Override
    public void onItemClick(FontEntry model, int position) {
        model.setVisible(!model.isVisible());
        String conflict = model.getConflict();
        // Selecting an entry deselects the others that share its conflict key
        if (model.isVisible() && !TextUtils.isEmpty(conflict)) {
            List<FontEntry> list = adapter.getDataList();
            for (FontEntry fontEntry : list) {
                // Identity comparison spares the tapped entry, and equals is called on the
                // non-null conflict key, so entries whose key is null never match.
                if (fontEntry != model && conflict.equals(fontEntry.getConflict())) {
                    fontEntry.setVisible(false);
                }
            }
        }
        // The callback sees the updated flags of all entries before the rows are redrawn.
        if (callback != null) {
            callback.onSelectionChanged(adapter.getDataList());
        }
        // Redraws every row, since a tap can change entries other than the tapped one.
        adapter.notifyDataSetChanged();
    }
    
    public void setList(List<FontEntry> list) {
        adapter.setDatas(list);
    }
    
    public void setOnItemCallback(ItemCallback callback) {
        this.callback = callback;
    }
    
    public interface ItemCallback {
        
        void onSelectionChanged(List<FontEntry> list);
    }
    
    public ThemeGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAdapter();
    }
    
    public ThemeGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }
}
