/*
 * Abstract list adapter holding VideoTagInfo items for a flow-tag view; subclasses supply getView.
 * Selection state lives in each item's selected field, read and written by position through the
 * OnInitSelectedPosition methods. The Context is held weakly, so its get() may return null once
 * the Context is collected.
 */
package live.speech;

import android.content.Context;
import android.widget.BaseAdapter;

import com.duowan.live.common.widget.flowtag.OnInitSelectedPosition;
import com.dallevex.live.common.speech.VideoTagInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class TagListAdapter extends BaseAdapter implements OnInitSelectedPosition {
    public final WeakReference<Context> context;
    public final List<VideoTagInfo> tags;

    public TagListAdapter(Context context) {
        this.context = new WeakReference<>(context);
        tags = new ArrayList<VideoTagInfo>();
    }

    @Override
    public void setItemSelected(int position, boolean selected) {
        tags.get(position).selected = selected;
    }

    @Override
    public boolean isItemSelected(int position) {
        return tags.get(position).selected;
    }

    public void addTag(VideoTagInfo tag, int position) {
        // A position equal to the size appends at the end, and -1 also appends. A larger position
        // is ignored. A null tag changes nothing and skips the refresh. Example: with 3 items,
        // position 3 inserts at index 3.
        if (position > tags.size()) return;

        if (tag != null) {
            if (position != -1) {
                this.tags.add(position, tag);
            } else {
                this.tags.add(tag);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes once after appending the whole list.
     */
    public void addTags(List<VideoTagInfo> tags) {
        this.tags.addAll(tags);
        this.notifyDataSetChanged();
    }

    /**
     * Passing notify false lets callers remove several items and refresh once; a position at or
     * above the size is ignored.
     */
    public void removeTag(int position, boolean notify) {
        if (position >= tags.size()) return;

        tags.remove(position);
        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public VideoTagInfo getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id shifts when items are inserted or removed before
        // it.
        return position;
    }
}
