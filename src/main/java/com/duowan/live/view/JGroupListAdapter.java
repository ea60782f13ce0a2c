/*
 * Flattens groups and their children into one list for a plain ListView, each group's row directly
 * before its children's rows. getItem, getItemViewType and getView all go through locate, which
 * walks the groups from the first, so a lookup costs time in the number of groups. The subclass's
 * counts must stay as getCount saw them until notifyDataSetChanged. The two view types keep
 * recycled views from crossing layouts.
 */
package com.duowan.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The old app's grouped list on a plain ListView: each group's row (its own layout) is followed by
 * the rows of its children (another layout). Subclasses give the groups and children and bind
 * their rows.
 */
public abstract class JGroupListAdapter extends BaseAdapter {
    private final Context context;
    private final int groupItemViewId;
    private final int childItemViewId;

    public JGroupListAdapter(Context context, int groupItemViewId, int childItemViewId) {
        this.context = context;
        this.groupItemViewId = groupItemViewId;
        this.childItemViewId = childItemViewId;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getGroupCount();

    public abstract Object getGroupItem(int groupPosition);

    public abstract int getChildCount(int groupPosition);

    public abstract Object getChildItem(int groupPosition, int childPosition);

    protected abstract void onBindGroupView(View groupItemView, Object groupData);

    protected abstract void onBindChildView(View childItemView, Object childData);

    /** {group, child} of a list position; child is -1 for the group's own row. */
    private int[] locate(int position) {
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            // Example with groups of 2 and 0 children: position 0 gives {0,-1}, 2 gives {0,1} and
            // 3 gives {1,-1}. Position 4 runs past the last group and throws.
            if (position == 0) {
                return new int[]{g, -1};
            }
            // Steps past the group's own row before comparing with its children.
            position--;
            int children = getChildCount(g);
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public int getCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            // Each group adds its own row plus its children, so an empty group still shows its
            // header row.
            count += 1 + getChildCount(g);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getGroupItem(at[0]) : getChildItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when groups or children change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a group row and 1 a child row, matching the layout choice in getView.
        return locate(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        boolean group = at[1] < 0;
        View view = convertView;
        // A convertView from the ListView has the same view type, hence the same layout, so it is
        // reused without checking.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(group ? groupItemViewId : childItemViewId, parent, false);
        }
        // Binding runs for reused and new views alike, so the bind methods must set every view
        // they change.
        if (group) {
            onBindGroupView(view, getGroupItem(at[0]));
        } else {
            onBindChildView(view, getChildItem(at[0], at[1]));
        }
        return view;
    }
}
