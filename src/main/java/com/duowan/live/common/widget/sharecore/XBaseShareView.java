package com.duowan.live.common.widget.sharecore;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of share items. The subclass lists the items; a tap tells the click listener, then runs
 * the item's share action, whose result goes to the result listener.
 */
public abstract class XBaseShareView extends GridView implements AdapterView.OnItemClickListener {

    protected Activity mActivity;
    private List<XBaseShareItem> mShareItems = new ArrayList<>();
    private OnXBaseShareViewItemClickListener mItemClickListener;
    private OnShareResultListener mShareResultListener;
    private OnXBaseShareItemListener mShareItemListener;

    public XBaseShareView(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    public XBaseShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public abstract ArrayList<XBaseShareItem> getShareItems();

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** Takes the items from getShareItems() now and shows them in one row through the adapter. */
    public void setShareAdapter(final BaseShareAdapter shareAdapter) {
        List<XBaseShareItem> items = getShareItems();
        mShareItems = items == null ? new ArrayList<XBaseShareItem>() : items;
        setNumColumns(Math.max(1, mShareItems.size()));
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mShareItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mShareItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = shareAdapter.getContentView(position, LayoutInflater.from(getContext()), convertView, parent);
                shareAdapter.bindView(position, view, mShareItems.get(position));
                return view;
            }
        });
    }

    public void setOnXBaseShareViewItemClickListener(OnXBaseShareViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnShareResultListener(OnShareResultListener listener) {
        mShareResultListener = listener;
    }

    public void setOnXBaseShareItemListener(OnXBaseShareItemListener listener) {
        mShareItemListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= mShareItems.size()) {
            return;
        }
        XBaseShareItem shareItem = mShareItems.get(position);
        if (mItemClickListener != null) {
            mItemClickListener.onXBaseShareViewItemClickListener(shareItem, parent, view, position, id);
        }
        if (mShareItemListener != null && mShareItemListener.shouldInterceptShare(shareItem)) {
            return;
        }
        XShareAction action = shareItem.createShareAction();
        if (action != null) {
            action.doShareAction(shareItem, mShareResultListener);
        }
    }

    public interface OnXBaseShareViewItemClickListener {
        void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view, int position, long id);
    }

    /** Asked before an item's share action runs; true keeps the action from running now. */
    public interface OnXBaseShareItemListener {
        boolean shouldInterceptShare(XBaseShareItem item);
    }

    /**
     * The result of a share. A listener may take the result as one call with a flag, or as
     * separate success and failure calls; by default these pass on to the flag call.
     */
    public interface OnShareResultListener {
        default void onShareResultListener(XBaseShareItem shareItem, boolean success) {
        }

        default void onShareSuccess(XBaseShareItem shareItem) {
            onShareResultListener(shareItem, true);
        }

        default void onShareFailed(XBaseShareItem shareItem, String message) {
            onShareResultListener(shareItem, false);
        }
    }
}
