/*
 * A bottom dialog for editing up to three gift-count entries attached to a sticker, each entry
 * with a chosen gift, a title and a target count. getInstance hands in the sticker, an optional
 * working list and a text-check flag; initViews then builds the list and the save presenter, and
 * initData turns the working list into rows. Row views write user edits straight into the
 * GiftCountInfo objects of mEditingGIftCountInfos. Save runs saveImpl, then checkTextResult, then
 * the presenter, and the result returns through editSuccess or editFail. The mIsUpdating flag
 * blocks a second save while one is in progress.
 */
package com.dallevex.live.giftcount.view;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.giftcount.api.IGiftCountDialogListener;
import com.dallevex.live.giftcount.api.IGiftCountInputView;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.ui.CommInputDialogFragment;
import com.dallevex.live.ui.InputLengthFilter;
import com.dallevex.live.utils.DigitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.giftcount.GiftCountSavePresenter;
import app.sticker.stats.StickerAddEvent;
import app.sticker7.InputMethodUtils;
import app.sticker7.StickerTextChecker;
import app.filter2.RangeInputFilter;
import app.gift2.GiftCountUtils;
import app.gift2.GiftCountManager;
import giftsticker.GiftCountStickerCache;
import beauty3.StickerManager;
import ui.decor.SpacingItemDecoration;

public class GiftCountStickerInputDialogFragment extends CommInputDialogFragment implements ISticker.Callback, IGiftCountInputView {
    private TextView mCancelText;
    private TextView mTvSave;
    private GiftCountSavePresenter mGiftCountInputPresenter;
    private PluginStickerInfo mPluginStickerInfo;
    /**
     * Set to true just before the text check starts, and cleared by a failed check, editSuccess or
     * editFail; while it is true saveImpl returns at once.
     */
    private boolean mIsUpdating;
    /**
     * When true, the combined titles go through StickerTextChecker before saving; otherwise the
     * check is treated as passed.
     */
    private boolean mIsNeedCheckText;

    private GiftCountStickerAdapter mAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private static final String TAG = GiftCountStickerInputDialogFragment.class.getSimpleName();

    /**
     * Working list of entries being edited. Rows hold these same objects, so text typed in a row
     * lands here; saveImpl merges it into the sticker, and selectGift passes it to the listener.
     */
    private List<GiftCountInfo> mEditingGIftCountInfos;

    public void setEditingGIftCountInfos(List<GiftCountInfo> editingGIftCountInfos) {
        this.mEditingGIftCountInfos = editingGIftCountInfos;
    }


    // 检查输入是否合法
    private boolean checkInput() {
        // Rules: add rows and rows without giftInfo are skipped, an edit row needs a chosen gift
        // and a target of 1..999999, and no two rows may share a gift type; only the first failure
        // shows a toast.
        List<GiftItem2> datas = mAdapter.getDatas();
        for (GiftItem2 data : datas) {
            if (data.type == GiftCountStickerAdapter.GIFT_COUNT_ADD_ITEM) {
                continue;
            }
            if (data.giftInfo == null) {
                continue;
            }
            if (data.type == GiftCountStickerAdapter.GIFT_COUNT_EDIT_ITEM) {
                if (data.giftInfo.itemType <= 0) {
                    ArkToast.show(R.string.hyzs_sticker_gift_count_selete_gift);
                    return false;
                }

                // The upper bound matches the RangeInputFilter on the count field; this check also
                // rejects a field left empty or at zero, since those give targetCount at or below
                // zero.
                if (data.giftInfo.targetCount <= 0 || data.giftInfo.targetCount > 999999) {
                    ArkToast.show(R.string.hyzs_sticker_gift_count_input_gift_target);
                    return false;
                }
            }
            // Saved rows take part here too, so a new edit row that picks the gift of a saved row
            // fails, e.g. saved itemType 5 and edit itemType 5 show the "different" toast; with at
            // most three entries the double loop stays small.
            for (GiftItem2 other : datas) {
                if (data == other) {
                    continue;
                }
                if (other.giftInfo == null) {
                    continue;
                }

                if (data.giftInfo.itemType == other.giftInfo.itemType) {
                    ArkToast.show(R.string.hyzs_sticker_gift_count_input_gift_different);
                    return false;
                }
            }
        }
        return true;
    }

    public void setNeedCheckText(boolean isNeedCheckText) {
        mIsNeedCheckText = isNeedCheckText;
    }

    public void setPluginStickerInfo(PluginStickerInfo pluginStickerInfo) {
        mPluginStickerInfo = pluginStickerInfo;
    }

    /**
     * Steps must run in this order: guard against re-entry, validate rows, merge the working list
     * into the sticker, build the text to check, then start the check. mPluginStickerInfo must
     * already be set.
     */
    private void saveImpl() {
        if (mIsUpdating) {
            return;
        }
        // 检查一下礼物控件的数据是否有效
        if (!checkInput()) {
            return;
        }

        // A null list is replaced so that new entries can be appended below.
        if (mPluginStickerInfo.giftCountInfos == null) {
            mPluginStickerInfo.giftCountInfos = new ArrayList<>();
        }

        if (mEditingGIftCountInfos != null) {
            for (GiftCountInfo info : mEditingGIftCountInfos) {
                // An entry already on the sticker with the same uuid is updated in place through
                // copyFrom, and one not found is appended as the same object. From then on the
                // sticker and the working list share those entries.
                GiftCountInfo target = GiftCountUtils.findByUuid(mPluginStickerInfo.giftCountInfos, info.uuid);
                if (target == null) {
                    // 自动填充标题
                    if (TextUtils.isEmpty(info.title)) {
                        // A new entry with an empty title gets a fixed default title before it is
                        // stored.
                        info.title = "求礼物";
                    }
                    mPluginStickerInfo.giftCountInfos.add(info);
                } else {
                    target.copyFrom(info);
                }
            }
            // Invalid entries are only flagged as deleted, not removed, and only when more than
            // one entry exists. A single invalid entry is kept as it is.
            if (mPluginStickerInfo.giftCountInfos.size() > 1) {
                // 多于一个时，无效的标记为删除
                for (GiftCountInfo info : mPluginStickerInfo.giftCountInfos) {
                    if (!GiftCountUtils.isValid(info)) {
                        info.setStatusDeleted(true);
                    }
                }
            }
        }

        // 获取到用户输入内容
        StringBuilder inputTextBuilder = new StringBuilder();
        // The text is title + text + "," followed by each entry title + ",". For example, title
        // "A", text "B" and entries "x", "y" give "AB,x,y,". Entries flagged as deleted are
        // included, and a null title appends "null".
        inputTextBuilder.append(mPluginStickerInfo.title).append(mPluginStickerInfo.text).append(",");
        if (mPluginStickerInfo.giftCountInfos != null) {
            for (GiftCountInfo info : mPluginStickerInfo.giftCountInfos) {
                inputTextBuilder.append(info.title).append(",");
            }
        }

        // Set before the check so that taps during the check are ignored; checkText2 reports back
        // through checkTextResult on this fragment.
        mIsUpdating = true;
        if (mIsNeedCheckText) {
            StickerTextChecker.checkText2(inputTextBuilder.toString(), this);
        } else {
            checkTextResult(true);
        }
    }

    /**
     * Only a passed check reaches the presenter; a failed one just clears the busy flag so the
     * user can edit and save again.
     */
    @Override
    public void checkTextResult(boolean isPass) {
        if (isPass) {
            mGiftCountInputPresenter.saveGiftCountEdits(mPluginStickerInfo);
        } else {
            mIsUpdating = false;
        }
    }

    /**
     * If the sticker has no entries left, the listener is asked to delete it. A StickerAddEvent is
     * posted unless GiftCountStickerCache reports a pending delete, and the dialog is then hidden;
     * on the delete path hide runs twice.
     */
    @Override
    public void editSuccess() {
        mIsUpdating = false;
        if (mPluginStickerInfo.giftCountInfos.size() < 1) {
            if (mIDialogListener != null) {
                mIDialogListener.deleteSticker(mPluginStickerInfo);
                hide();
            }
        }

        if (!GiftCountStickerCache.isPendingDelete()) {
            ArkUtils.send(new StickerAddEvent(mPluginStickerInfo));
        }
        hide();
    }

    /**
     * Only the busy flag is reset, so the dialog stays open with its edits and Save can be pressed
     * again; errMsg is not used.
     */
    @Override
    public void editFail(String errMsg) {
        mIsUpdating = false;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsInputHideBlackDialog;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_gift_edit_fragment;
    }

    @Override
    public int getNavColor() {
        return Color.BLACK;
    }

    /**
     * Inflates the same layout that portLayout returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.hyzs_gift_edit_fragment, container, false);
        return mainView;
    }

    @Override
    public int getContentId() {
        return R.id.main_container;
    }

    /**
     * The presenter is created here, so saving only works after initViews has run. initData at the
     * end reads mPluginStickerInfo, so getInstance or setPluginStickerInfo must come before the
     * views are created.
     */
    @Override
    public void initViews() {
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mCancelText = (TextView) findViewById(R.id.tv_cancel);
        mCancelText.setOnClickListener(this);
        mTvSave.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_gift);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 15));
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new GiftCountStickerAdapter();
        recyclerView.setAdapter(mAdapter);

        mGiftCountInputPresenter = new GiftCountSavePresenter(this);

        // Tapping the empty area outside the panel dismisses the dialog without saving.
        View emptyView = findViewById(R.id.view_empty);
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // 初始化数据
        initData();
    }

    /**
     * When no working list was passed in, each sticker entry is copied with the GiftCountInfo copy
     * constructor, so edits leave the sticker unchanged until saveImpl merges them. A list passed
     * in is used as is.
     */
    private void initData() {
        List<GiftItem2> datas = new ArrayList<>();
        if (mEditingGIftCountInfos == null) {
            // 复制一份进来
            mEditingGIftCountInfos = new ArrayList<>();
            if (mPluginStickerInfo.giftCountInfos != null) {
                for (int i = 0; i < mPluginStickerInfo.giftCountInfos.size(); i++) {
                    mEditingGIftCountInfos.add(new GiftCountInfo(mPluginStickerInfo.giftCountInfos.get(i)));
                }
            }
        }

        // count only counts entries not flagged as deleted, so at most three visible rows are
        // built. For example, two saved entries and one deleted entry give two saved rows and,
        // below, one add row.
        for (int i = 0, count = 0; mEditingGIftCountInfos != null && i < mEditingGIftCountInfos.size() && count < 3; i++) {
            if (mEditingGIftCountInfos.get(i).isStatusDelete()) {
                continue;
            }

            count++;

            GiftItem2 item = new GiftItem2();

            GiftCountInfo giftCountInfo = mEditingGIftCountInfos.get(i);

            // Entries not yet saved open as editable rows; saved entries show as read-only
            // progress rows.
            item.type = !giftCountInfo.isStatusSaved() ? GiftCountStickerAdapter.GIFT_COUNT_EDIT_ITEM : GiftCountStickerAdapter.GIFT_COUNT_SAVED_ITEM;
            item.giftInfo = giftCountInfo;
            datas.add(item);
        }

        // 添加默认一项
        if (datas.size() == 0) {
            GiftItem2 item = new GiftItem2();
            item.type = GiftCountStickerAdapter.GIFT_COUNT_EDIT_ITEM;
            item.giftInfo = new GiftCountInfo();
            datas.add(item);

            // mEditingGIftCountInfos is non-null here because it was created above whenever it was
            // missing.
            mEditingGIftCountInfos.add(item.giftInfo);
        }

        // 最多三个
        if (datas.size() < 3) {
            // 加入最后一个
            GiftItem2 item = new GiftItem2();
            item.type = GiftCountStickerAdapter.GIFT_COUNT_ADD_ITEM;
            datas.add(item);
        }

        mAdapter.setDatas(datas);
    }

    private IGiftCountDialogListener mIDialogListener;

    public void setIDialogListener(IGiftCountDialogListener iDialogListener) {
        mIDialogListener = iDialogListener;
    }

    /**
     * Cancel hides the keyboard and closes the dialog without saving. A tap on main_container only
     * hides the keyboard, and other ids go to the base class.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            saveImpl();
        } else if (id == R.id.tv_cancel) {
            InputMethodUtils.hideKeyboard(getActivity(), mTvSave);
            hide();
        } else if (id == R.id.main_container) {
            InputMethodUtils.hideKeyboard(getActivity(), mTvSave);
        } else {
            super.onClick(v);
        }
    }


    /**
     * Deletes the whole sticker through the listener and dismisses; with no listener nothing
     * happens.
     */
    public void onDeleteSticker() {
        if (mIDialogListener != null) {
            mIDialogListener.deleteSticker(mPluginStickerInfo);
            dismiss();
        }
    }

    /**
     * One list row: type is the adapter view type, and giftInfo stays null for the add row.
     */
    public class GiftItem2 {
        public int type;
        public GiftCountInfo giftInfo;
    }

    /**
     * Row list rules: at most one add row, always at the end, and at most three rows in total,
     * including the add row.
     */
    public class GiftCountStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These values are the view types returned by getItemViewType and used in
         * onCreateViewHolder.
         */
        private static final int GIFT_COUNT_ADD_ITEM = 1;
        private static final int GIFT_COUNT_SAVED_ITEM = 2;
        private static final int GIFT_COUNT_EDIT_ITEM = 3;

        public List<GiftItem2> datas;

        public List<GiftItem2> getDatas() {
            return datas;
        }


        public GiftCountStickerAdapter() {
            datas = new ArrayList<>();
        }

        public void setDatas(List<GiftItem2> newdatas) {
            datas.clear();
            if (newdatas != null) {
                datas.addAll(newdatas);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            return datas.get(position).type;
        }

        /**
         * Works only when the last row is the add row. It swaps that row for a new edit row whose
         * fresh entry is also added to the working list, and puts the add row back only if fewer
         * than three rows remain. For example, [saved, edit, add] becomes [saved, edit, edit].
         */
        public final void appendGift() {
            if (datas.get(datas.size() - 1).type != GIFT_COUNT_ADD_ITEM) {
                return;
            }

            final GiftItem2 addItem = datas.get(datas.size() - 1);
            datas.remove(addItem);

            GiftCountInfo giftCountInfo = new GiftCountInfo();
            GiftItem2 newItem = new GiftItem2();
            newItem.type = GIFT_COUNT_EDIT_ITEM;
            newItem.giftInfo = giftCountInfo;

            // init the giftinfos
            if (mEditingGIftCountInfos == null) {
                mEditingGIftCountInfos = new ArrayList<>();
            }
            mEditingGIftCountInfos.add(giftCountInfo);

            datas.add(newItem);
            if (datas.size() < 3) {
                datas.add(addItem);
            }

            notifyDataSetChanged();
            //获取焦点
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    focusLastGift();
                }
            }, 100);
        }

        /**
         * Finds the last row before the first add row, which is the newest gift row, and focuses
         * it. pos stays -1 when the first row is the add row or the list is empty.
         */
        public final void focusLastGift() {
            int pos = -1;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).type == GIFT_COUNT_ADD_ITEM) {
                    break;
                }
                pos = i;
            }
            if (pos == -1) {
                return;
            }
            //若不在屏幕可视范围内，子view为null
            View view = layoutManager.findViewByPosition(pos);
            if (view != null) {
                view.requestFocus();
            }
        }

        /**
         * Passes the sticker, the entry that was tapped and the whole working list to the
         * listener, then closes. getInstance accepts such a list back, and initData then uses it
         * rather than copying from the sticker.
         */
        public final void selectGift(final GiftCountInfo giftCountInfo) {
            if (mIDialogListener != null) {
                mIDialogListener.selectGift(mPluginStickerInfo, giftCountInfo, mEditingGIftCountInfos);
                dismissAllowingStateLoss();
            }
        }


        /**
         * Removes one row. With a single row left, the whole sticker is deleted instead. Otherwise
         * the entry is flagged as deleted, its row is dropped, and an add row is put back at the
         * end if one is missing.
         */
        public final void removeItem(final GiftItem2 giftItem) {
            if (datas.size() == 1) {
                onDeleteSticker();
                dismiss();
                return;
            }

            // An entry that GiftCountUtils.isValid rejects is dropped without saving; only
            // removing a valid entry can trigger the save below.
            if (!GiftCountUtils.isValid(giftItem.giftInfo)) {
                // 控件为空时，删除直接删除控件，没有选中礼物
                giftItem.giftInfo.setStatusDeleted(true);
                datas.remove(giftItem);
                // size() > 0 keeps get(size() - 1) in range if the list became empty.
                if (datas.size() > 0 && datas.get(datas.size() - 1).type != GIFT_COUNT_ADD_ITEM) {
                    GiftItem2 addgiftItem = new GiftItem2();
                    addgiftItem.type = GIFT_COUNT_ADD_ITEM;
                    datas.add(addgiftItem);
                }
                notifyDataSetChanged();
                return;
            }

            giftItem.giftInfo.setStatusDeleted(true);
            datas.remove(giftItem);
            if (datas.size() > 0 && datas.get(datas.size() - 1).type != GIFT_COUNT_ADD_ITEM) {
                GiftItem2 addgiftItem = new GiftItem2();
                addgiftItem.type = GIFT_COUNT_ADD_ITEM;
                datas.add(addgiftItem);
            }

            // For example, [saved A, add] becomes [add] after removing A. One row is left, so
            // saveImpl runs at once to store A's deleted flag.
            if (datas.size() <= 1) {
                // 最后一个不能删除，必须保存
                saveImpl();
            }

            notifyDataSetChanged();
        }

        /**
         * Add rows get a click that appends a row, saved rows show icon, title and progress, and
         * edit rows are filled in by EditGiftViewHolder.bind.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final GiftItem2 giftItem = datas.get(position);
            switch (giftItem.type) {
                case GIFT_COUNT_ADD_ITEM:
                    AddGiftViewHolder.getAddText((AddGiftViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appendGift();
                        }
                    });
                    break;
                case GIFT_COUNT_SAVED_ITEM:
                    final SavedGiftViewHolder savedHolder = (SavedGiftViewHolder) holder;
                    // No gift chosen shows the default gift icon. Otherwise the drawable comes
                    // from the StickerManager gift provider, with a fallback circle icon when it
                    // is missing or returns null.
                    if (giftItem.giftInfo.itemType <= 0) {
                        SavedGiftViewHolder.getIcon(savedHolder).setImageResource(R.drawable.hyzs_default_gift_icon);
                    } else {
                        Drawable drawable = null;
                        if (StickerManager.getInstance().getStickerGift() != null) {
                            drawable = StickerManager.getInstance().getStickerGift().getLivingSmallPropDraw(datas.get(position).giftInfo.itemType);
                        }
                        if (drawable == null) {
                            SavedGiftViewHolder.getIcon(savedHolder).setImageResource(R.drawable.hyzs_default_circle_count);
                        } else {
                            SavedGiftViewHolder.getIcon(savedHolder).setImageDrawable(drawable);
                        }
                    }

                    // The value GiftCountManager returns for this gift type is shown as progress
                    // toward the target.
                    int currentReachCount = GiftCountManager.getInstance().getItemCount(giftItem.giftInfo.itemType);

                    // Progress is capped at the target, so target 10 with 14 received shows "title
                    // 10/10"; a null title becomes an empty string.
                    SavedGiftViewHolder.getTitle(savedHolder).setText(String.format(Locale.CHINA,
                            "%s %d/%d", giftItem.giftInfo.title == null ? "" : giftItem.giftInfo.title, currentReachCount > giftItem.giftInfo.targetCount ? giftItem.giftInfo.targetCount : currentReachCount,
                            giftItem.giftInfo.targetCount));

                    SavedGiftViewHolder.getDeleteButton(savedHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click looks up the row by the position captured when the row was
                            // bound.
                            removeItem(datas.get(position));
                        }
                    });
                    break;
                case GIFT_COUNT_EDIT_ITEM:
                    EditGiftViewHolder hholder = (EditGiftViewHolder) holder;
                    hholder.bind(position, giftItem);
                    break;
            }

        }

        /**
         * Inflates a layout per view type; an unknown type returns null.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == GIFT_COUNT_ADD_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_gift_count_sticker_add_item, parent, false);
                return new AddGiftViewHolder(view);
            }

            if (viewType == GIFT_COUNT_SAVED_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_gift_count_sticker_saved_item, parent, false);
                return new SavedGiftViewHolder(view);
            }

            if (viewType == GIFT_COUNT_EDIT_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyzs_gift_edit_fragment_item, parent, false);
                return new EditGiftViewHolder(view);
            }
            return null;
        }
    }

    /**
     * Holds the "add gift" text view of the add row; onBindViewHolder sets its click listener.
     */
    public static class AddGiftViewHolder extends RecyclerView.ViewHolder {
        public TextView addText;

        public AddGiftViewHolder(View itemView) {
            super(itemView);
            addText = itemView.findViewById(R.id.tv_add);
        }

        public static TextView getAddText(AddGiftViewHolder holder) {
            return holder.addText;
        }
    }

    /**
     * Edit row. Its listeners find the entry through getGiftItem when they fire, so after a rebind
     * they act on the entry that is bound now.
     */
    public class EditGiftViewHolder extends RecyclerView.ViewHolder implements TextView.OnEditorActionListener {
        public ImageView deleteButton;
        public TextView giftLabel;
        public ImageView giftIcon;
        public EditText titleEdit;
        public EditText countEdit;
        public GiftItem2 giftItem;


        public EditGiftViewHolder(View itemView) {
            super(itemView);
            giftLabel = itemView.findViewById(R.id.tv_gift);
            deleteButton = itemView.findViewById(R.id.delete);
            giftIcon = itemView.findViewById(R.id.icon_gift);
            titleEdit = itemView.findViewById(R.id.edittext_gifttitle);
            countEdit = itemView.findViewById(R.id.edittext_giftcount);
            // The count field only accepts values from 1 to 999999, and the title is limited by
            // InputLengthFilter(12).
            countEdit.setFilters(new InputFilter[]{new RangeInputFilter(1, 999999)});
            titleEdit.setFilters(new InputFilter[]{new InputLengthFilter(12)});
        }

        public void bind(int position, GiftItem2 giftItem2) {
            // giftItem must be set before the setText calls below, because watchers added by
            // earlier binds fire on setText and write into whatever getGiftItem returns.
            this.giftItem = giftItem2;
            // Rows are labelled from 1 by position, e.g. position 0 shows "礼物1".
            giftLabel.setText(String.format(Locale.CHINA, "礼物%d", position + 1));

            if (giftItem.giftInfo.itemType <= 0) {
                giftIcon.setImageResource(R.drawable.hyzs_sticker_input_gift_default_icon);
            } else {
                Drawable drawable = null;
                if (StickerManager.getInstance().getStickerGift() != null) {
                    drawable = StickerManager.getInstance().getStickerGift().getLivingSmallPropDraw(giftItem.giftInfo.itemType);
                }
                if (drawable == null) {
                    giftIcon.setImageResource(R.drawable.hyzs_default_circle_count);
                } else {
                    giftIcon.setImageDrawable(drawable);
                }
            }

            giftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.selectGift(getGiftItem(EditGiftViewHolder.this).giftInfo);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAdapter.removeItem(getGiftItem(EditGiftViewHolder.this));
                }
            });

            titleEdit.setText(giftItem.giftInfo.title);
            titleEdit.setOnEditorActionListener(EditGiftViewHolder.this);
            // Each bind adds another watcher; all of them resolve the row through getGiftItem, so
            // they write the same text into the entry that is bound now.
            titleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    getGiftItem(EditGiftViewHolder.this).giftInfo.title = s.toString();
                }
            });

            // A target at or below zero shows an empty field rather than "0".
            countEdit.setText(giftItem.giftInfo.targetCount <= 0 ? "" : String.valueOf(giftItem.giftInfo.targetCount));
            countEdit.setOnEditorActionListener(EditGiftViewHolder.this);
            countEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The entry gets the result of DigitUtils.parseInt for every change;
                    // checkInput later rejects values at or below zero.
                    getGiftItem(EditGiftViewHolder.this).giftInfo.targetCount = DigitUtils.parseInt(s.toString());
                }
            });
        }

        public GiftItem2 getGiftItem(EditGiftViewHolder holder) {
            return holder.giftItem;
        }

        /**
         * The IME action moves focus to the next view below, e.g. from title to count. When there
         * is none it returns false, so the default action runs.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            View next = v.focusSearch(View.FOCUS_DOWN);
            if (next != null) {
                next.requestFocus(View.FOCUS_DOWN);
                return true;
            }
            return false;
        }
    }

    /**
     * Read-only row showing icon, title with progress, and a delete button; onBindViewHolder fills
     * it through the static getters.
     */
    public static class SavedGiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public TextView title;
        public ImageView icon;

        public SavedGiftViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift_icon);
            title = itemView.findViewById(R.id.tv_title);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }

        public static ImageView getDeleteButton(SavedGiftViewHolder holder) {
            return holder.deleteButton;
        }

        public static TextView getTitle(SavedGiftViewHolder holder) {
            return holder.title;
        }

        public static ImageView getIcon(SavedGiftViewHolder holder) {
            return holder.icon;
        }
    }


    /**
     * Reuses a fragment already registered under TAG, or creates one. The three setters run every
     * time, so each call overwrites the sticker, working list and check flag.
     */
    public static GiftCountStickerInputDialogFragment getInstance(FragmentManager manager, PluginStickerInfo stickerInfo, List<GiftCountInfo> editingGIftCountInfos, boolean isNeedCheck) {
        GiftCountStickerInputDialogFragment fragment = (GiftCountStickerInputDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new GiftCountStickerInputDialogFragment();
        }
        fragment.setPluginStickerInfo(stickerInfo);
        fragment.setEditingGIftCountInfos(editingGIftCountInfos);
        fragment.setNeedCheckText(isNeedCheck);
        return fragment;
    }

    /**
     * Tells the listener the dialog is gone, whether it was closed by save, cancel, a tap on the
     * empty area or gift selection.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIDialogListener != null) {
            mIDialogListener.hideDialog();
        }
    }

    /**
     * A configuration change closes the dialog, and edits not yet saved are dropped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissAllowingStateLoss();

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
