/*
 * Lets the user pick a gift for one of two vote options from a grid. onCreate reads the
 * already-chosen gift id and slot index from the arguments and builds the list from the current
 * user's props. Only types 1 or 2 with state 0, flag 1 and a matching user list qualify. If there
 * are no props at all, it requests a props refresh instead and the grid stays empty. Tapping the
 * already-chosen gift shows a toast; tapping another highlights it and, after half a second, hands
 * it to the GiftSelectListener and closes. Every dismissal clears mShown, posts a VoteMarker event
 * and drops the listener.
 */
package com.duowan.live.live.living.vote.gift;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.live.living.vote.VoteMarker;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.LiveConfigManager;
import gift.GiftOption;
import gift.GiftProp;
import app.props.PropsManager;
import com.duowan.live.one.module.props.PropsInterface;
import util.SafeLists;

public class VoteGiftListDialogFragment extends BaseSupportDialogFragment {

    /**
     * Argument keys written by getInstance and read in onCreate.
     */
    private final static String EXTRA_HAS_SELECT_GIFT_ID = "extra_has_select_gift_id";
    private final static String EXTRA_SELECT_INDEX = "extra_select_index";

    private GiftSelectListener listener;

    /**
     * Id of the gift already taken; -1 when the argument is absent. A grid entry with this id is
     * drawn half transparent and refuses selection.
     */
    private int hasGiftId;
    /**
     * Only the values 1 and 2 produce a toast on a repeated pick; any other value shows nothing.
     */
    private int selectGiftIndex;//1号或者2号项

    private static final String TAG = VoteGiftListDialogFragment.class.getSimpleName();
    /**
     * Both lists are filled in the same order, so a grid position indexes the same gift in each.
     */
    private List<GiftOption> dataList;
    private List<GiftListItem> giftListDataModelList;
    private GridView gridView;
    private boolean mShown;

    /**
     * As in the other dialogs, an existing fragment under the tag keeps its old arguments and the
     * ids passed here are not used.
     */
    public static VoteGiftListDialogFragment getInstance(FragmentManager fm, int hasGiftId, int selectIndex) {
        VoteGiftListDialogFragment voteGiftListDialogFragment = (VoteGiftListDialogFragment) fm.findFragmentByTag(TAG);
        if (voteGiftListDialogFragment == null) {
            voteGiftListDialogFragment = new VoteGiftListDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_HAS_SELECT_GIFT_ID, hasGiftId);
            bundle.putInt(EXTRA_SELECT_INDEX, selectIndex);
            voteGiftListDialogFragment.setArguments(bundle);
        }
        return voteGiftListDialogFragment;
    }

    /**
     * A null or empty uid list means no restriction and returns true; otherwise the logged-in uid
     * must be in it, for example [7, 9] with uid 9 gives true and with uid 5 gives false.
     */
    private boolean checkHasUid(ArrayList<Long> hasUids) {
        if (hasUids != null && hasUids.size() > 0) {
            for (Long uid : hasUids) {
                if (uid.equals(LoginProperties.uid.get())) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    private void initDataSources() {
        dataList = new ArrayList<>();

        // This value keys the props lookup and is also passed, cast to int, in the refresh request
        // below.
        long topSid = LiveConfigManager.getInstance().getSeqNo();
        List<GiftProp> giftProps = PropsManager.getInstance().getUidProps(topSid);
        if (giftProps != null && giftProps.size() > 0) {
            for (GiftProp giftProp : giftProps) {
                // Only props of type 1 or 2 are considered.
                boolean isTimeLimitType = giftProp.getType() == 1 ||
                        giftProp.getType() == 2;
                if (isTimeLimitType &&
                        giftProp.getState() == 0 &&
                        giftProp.getFlag() == 1 &&
                        checkHasUid(giftProp.getUids())) {
                    GiftOption giftOption = new GiftOption(giftProp.getId(), giftProp.getName(),
                            PropsManager.getInstance().getDefaultPropDrawable(giftProp.getId()), (int) giftProp.getPrice());

                    SafeLists.add(dataList, giftOption);
                }
            }
        } else {
            // Reached when there are no props at all; a refresh request is sent, but dataList
            // stays empty for this dialog.
            L.info(TAG, "initDataSources: update props");
            long sid = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
            ArkUtils.send(new PropsInterface.UpdateProps(LoginApi.getUid(), sid, sid, (int) topSid));
        }

        giftListDataModelList = new ArrayList<>();
        for (GiftOption giftItem : dataList) {
            GiftListItem item = new GiftListItem();
            item.gift = giftItem;
            // Marks the entry matching the already-chosen gift so the adapter can dim it.
            item.selected = (hasGiftId == giftItem.id);
            SafeLists.add(giftListDataModelList, item);
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets dismissal run from onPause or from the delayed selection
        // callback.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }


    public boolean isShow() {
        return mShown;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animation is chosen once, from the orientation at creation: bottom slide in
        // portrait, right slide in landscape.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Configuration configuration = getResources().getConfiguration();
            int ori = configuration.orientation;
            if (ori == ORIENTATION_PORTRAIT) {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
            } else {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
        // A missing argument defaults to -1.
        hasGiftId = getArguments().getInt(EXTRA_HAS_SELECT_GIFT_ID, -1);
        selectGiftIndex = getArguments().getInt(EXTRA_SELECT_INDEX, -1);
        // The lists are built here, before onCreateView and onViewCreated, so the adapter set in
        // onViewCreated already has its data.
        initDataSources();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_dialog_vote_gift_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Sent on every dismissal, whether by selection, back button or pause.
        ArkUtils.send(new VoteMarker());
        // The listener is dropped here, so it must be set again before each showing. A delayed
        // selection that fires afterwards finds it null and delivers nothing.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while not hidden closes the dialog, which also triggers onDismiss and its event.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Configuration configuration = getResources().getConfiguration();
            int ori = configuration.orientation;
            // Portrait fills the width at the bottom; landscape wraps the width and fills the
            // height on the right.
            if (ori == ORIENTATION_PORTRAIT) {
                // 竖屏模式下从下方滑出
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } else {
                //横屏模式下从右方滑出
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) findViewById(R.id.grid_view);
        // The adapter draws giftListDataModelList while the click handler reads dataList at the
        // same position; this works because both lists share one order.
        gridView.setAdapter(new GiftAdapter(getActivity(), giftListDataModelList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Picking the gift already used shows a slot-specific toast and keeps the dialog
                // open.
                if (SafeLists.get(dataList, position, null).id == hasGiftId) {
                    if (selectGiftIndex == 1) {
                        ArkToast.show(getString(R.string.hyzs_vote_gift_has_select_in_1));
                    } else if (selectGiftIndex == 2) {
                        ArkToast.show(getString(R.string.hyzs_vote_gift_has_select_in_2));
                    }
                } else {
                    // Marking the cell selected gives visual feedback during the 500 ms wait
                    // before delivery.
                    view.setSelected(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed run delivers only if the dialog is still visible and a
                            // listener is set. dismiss is called inside that check, so without a
                            // listener the dialog stays open.
                            if (isVisible()) {
                                if (listener != null) {
                                    listener.onGiftSelected(SafeLists.get(dataList, position, null));
                                    dismiss();
                                }
                            }
                        }
                    }, 500);
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a pick still goes through onDismiss, so VoteMarker is posted and
                // the listener cleared.
                dismiss();
            }
        });
    }

    /**
     * Must be called while the dialog is up or before show, since onDismiss clears it.
     */
    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager fm) {
        // Skipped when already added or already marked shown, so repeated calls add the fragment
        // once.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public interface GiftSelectListener {
        void onGiftSelected(GiftOption item);
    }

    /**
     * One grid entry: the gift plus whether it is the already-chosen one.
     */
    public static final class GiftListItem {
        public GiftOption gift;
        public boolean selected;
    }

    /**
     * Grid adapter over the prepared items; positions double as item ids.
     */
    public class GiftAdapter extends BaseAdapter {

        public Context context;
        public List<GiftListItem> items;

        public GiftAdapter(Context context, List<GiftListItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return SafeLists.get(items, i, null);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (contentView == null) {
                contentView = UIUtils.inflate(context, R.layout.hyzs_item_vote_gift, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.giftNameView = (TextView) contentView.findViewById(R.id.tv_gift_name);
                viewHolder.giftScoreView = (TextView) contentView.findViewById(R.id.iv_gift_score);
                viewHolder.giftIconView = (ImageView) contentView.findViewById(R.id.iv_gift);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contentView.getTag();
            }
            GiftListItem item = SafeLists.get(items, i, null);
            // Concatenating with an empty string turns the int score into text.
            viewHolder.giftScoreView.setText("" + item.gift.score);
            viewHolder.giftNameView.setText(item.gift.name);

            // The icon is applied only when it is not deferred; a deferred one leaves the view's
            // current image in place.
            if (!item.gift.iconDeferred) {
                viewHolder.giftIconView.setImageDrawable(item.gift.icon);
            }

            // Alpha is set in both branches because cells are recycled, so a reused cell cannot
            // keep the dimmed alpha of a previous selected item.
            if (item.selected) {
                viewHolder.giftIconView.setImageAlpha(0x80);//50%的透明度
            } else {
                viewHolder.giftIconView.setImageAlpha(0xFF);//100%不透明
            }

            return contentView;
        }

        public class ViewHolder {
            public TextView giftNameView;
            public ImageView giftIconView;
            public TextView giftScoreView;
        }
    }

}
