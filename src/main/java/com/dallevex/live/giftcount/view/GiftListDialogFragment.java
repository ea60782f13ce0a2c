/*
 * Shows a grid of gifts in a dialog and reports the one the user picks. getInstance reuses a
 * fragment already registered under TAG, or builds one with the preselected gift id and the
 * disabled ids as arguments. onCreate reads them and requests the gift list from StickerManager
 * with this fragment as callback. success wraps each item with a checked flag and installs the
 * adapter. Disabled gifts are drawn half-transparent and ignore clicks. Clicking an enabled gift
 * reports it to the listener and dismisses the dialog.
 */
package com.dallevex.live.giftcount.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.live.beauty.base.api.IStickerGift;
import com.dallevex.live.giftcount.api.IGiftListDialogListener;
import com.dallevex.live.ui.BlackDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.storage.paths.IconItem;
import app.storage.paths.SelectableItem;

import beauty3.StickerManager;

public class GiftListDialogFragment extends BlackDialogFragment implements IStickerGift.IGiftDataSourceCallback {
    private static final String TAG = "GiftListDialogFragment";
    /**
     * Argument keys used by getInstance and read back in onCreate.
     */
    private static final String EXTRA_DISABLED_GIFT_IDS = "extra_disabled_gift_ids";
    private static final String EXTRA_HAS_SELECT_GIFT_ID = "extra_has_select_gift_id";

    /**
     * Stays -1 when the argument is absent, and it is passed unchanged to the data request.
     */
    private int hasGiftId;
    private List<Integer> disabledGiftIds = new ArrayList<>();
    private GridView gridView;
    private IGiftListDialogListener listener;
    private List<SelectableItem> dataList;

    /**
     * 是否有这个人
     */
    private boolean checkHasUid(ArrayList<Long> whiteList) {
        // A null or empty list allows everyone. Otherwise the result is true only if the list
        // holds the logged-in uid.
        if (whiteList != null && whiteList.size() > 0) {
            for (Long uid : whiteList) {
                if (uid.equals(LoginProperties.uid.get())) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public static GiftListDialogFragment getInstance(FragmentManager fragment, int hasGiftId, ArrayList<Integer> disabledGiftIds) {
        // An existing fragment is returned as is, so the new hasGiftId and disabled ids are not
        // applied to it.
        GiftListDialogFragment dialogFragment = (GiftListDialogFragment) fragment.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new GiftListDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_HAS_SELECT_GIFT_ID, hasGiftId);
            bundle.putIntegerArrayList(EXTRA_DISABLED_GIFT_IDS, disabledGiftIds);
            dialogFragment.setArguments(bundle);
        }
        return dialogFragment;
    }

    private void reqDataSource() {
        // Without a sticker-gift source, no request is made and the grid stays empty. This
        // fragment is passed as both arguments.
        if (StickerManager.getInstance().getStickerGift() != null) {
            StickerManager.getInstance().getStickerGift().reqGiftDataSource(hasGiftId, this, this);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        gridView = (GridView) findViewById(R.id.grid_view);
        if (gridView != null) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes dataList, which success sets together with the adapter.
                    IconItem item = dataList.get(position).item;
                    // 礼物不可选中
                    if (disabledGiftIds != null && disabledGiftIds.contains(item.sortOrder)) {
                        return;
                    }

                    // Without a listener, a click does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onGiftSelected(dataList.get(position).item);
                        dismiss();
                    }
                }
            });
        }
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 配置发生改变时关闭弹框
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the state-loss variant so the dismissal does not fail if state is already saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by getInstance.
        hasGiftId = getArguments().getInt(EXTRA_HAS_SELECT_GIFT_ID, -1);
        // Can be null when no list was given; the click handler and the adapter both check for
        // null.
        disabledGiftIds = getArguments().getIntegerArrayList(EXTRA_DISABLED_GIFT_IDS);
        reqDataSource();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is dropped after notifying it, so it is told of a dismissal at most once.
        if (listener != null) {
            listener.onHideDialog();
        }
        listener = null;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_sticker_dialog_gift_list;
    }

    public void setListener(IGiftListDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(List<IconItem> items, int selectedId) {
        // 显示整个面板
        if (gridView == null || items == null) {
            return;
        }
        List<SelectableItem> giftItems = new ArrayList<>();
        for (IconItem item : items) {
            SelectableItem select = new SelectableItem();
            select.item = item;
            // Only items whose sortOrder equals selectedId get the selection frame.
            select.checked = selectedId == item.sortOrder;
            giftItems.add(select);
        }
        this.dataList = giftItems;
        gridView.setAdapter(new GiftAdapter(getActivity(), dataList));
    }

    @Override
    public void error() {

    }

    public class GiftAdapter extends BaseAdapter {
        public Context context;
        public List<SelectableItem> items;

        public GiftAdapter(Context context, List<SelectableItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycles row views, with their holder stored as the tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(context, R.layout.hyzs_gift_choose_fragment_item, parent, false);
                holder = new ViewHolder();
                holder.selectFrame = convertView.findViewById(R.id.view_select_frame);
                holder.nameText = convertView.findViewById(R.id.tv_gift_name);
                holder.scoreText = convertView.findViewById(R.id.tv_gift_score);
                holder.iconImage = convertView.findViewById(R.id.iv_gift);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            SelectableItem selectableItem = items.get(position);
            holder.scoreText.setText(String.valueOf(selectableItem.item.badgeCount));
            holder.nameText.setText(selectableItem.item.title);
            if (!selectableItem.item.selected) {
                holder.iconImage.setImageDrawable(selectableItem.item.icon);
            } else {
                holder.iconImage.setImageDrawable(selectableItem.item.icon);
            }
            // The frame is set in both branches, so a recycled row never keeps a stale mark.
            if (selectableItem.checked) {
                holder.selectFrame.setVisibility(View.VISIBLE);
            } else {
                holder.selectFrame.setVisibility(View.GONE);
            }
            if (disabledGiftIds != null && disabledGiftIds.contains(selectableItem.item.sortOrder)) {
                // 128 of 255 draws disabled gifts at about half opacity. Enabled rows reset to
                // full opacity because rows are reused.
                holder.iconImage.setImageAlpha(128);
            } else {
                holder.iconImage.setImageAlpha(255);
            }
            return convertView;
        }

        public class ViewHolder {
            public View selectFrame;
            public ImageView iconImage;
            public TextView scoreText;
            public TextView nameText;
        }

    }
}
