/*
 * A vote editor made of a title EditText and a container of VoteOptionView rows, with the options
 * list kept in the same order as the container's children. Title and option edits lead to
 * notifyValidity, which reports to OnVoteEditListener whether the title and every option are
 * filled. Adding or removing a row reports the new count. setData rebuilds everything from a title
 * and option texts, capped at five rows, and getVoteDraft reads the current state back as a
 * VideoVote. Each new row copies the editable flag at creation, so setEditable should come before
 * rows are added.
 */
package com.duowan.live.anchor.uploadvideo.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.VideoVote;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class VoteView extends LinearLayout {

    /**
     * 是否可编辑
     */
    public boolean editable = true;

    public EditText titleEdit;
    public View removeButton;
    public LinearLayout optionContainer;
    /**
     * Cached non-empty state of the title, updated by the title watcher and by setData.
     */
    public boolean hasTitle;
    /**
     * Must mirror optionContainer's child order; refreshIndexes and getOptions rely on list
     * positions matching what is shown.
     */
    public List<VoteOptionView> options = new ArrayList<>();
    public OnDeleteListener deleteListener;
    public OnVoteEditListener voteEditListener;

    public VoteView(Context context) {
        super(context);
        initView(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VoteOptionView addOption() {
        // The index is taken before the add, so the first row gets 0, the second 1, and so on.
        int index = options.size();
        final VoteOptionView optionView = new VoteOptionView(getContext());
        // Copies the current flag; a later setEditable call does not reach rows that already
        // exist.
        optionView.setEditable(editable);
        optionView.setOnEditListener(new VoteOptionView.OnEditListener() {
            @Override
            public void onDeleteClick() {
                // At least two options are kept: with two or fewer rows, the delete click is
                // ignored.
                if (options.size() <= 2) {
                    return;
                }
                removeOption(optionView);
                // Removing a row can turn an invalid vote valid, for example by dropping the only
                // empty option, so validity is recomputed.
                notifyValidity();
            }

            @Override
            public void onContentChanged() {
                notifyValidity();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.hyzs_dp10);
        optionContainer.addView(optionView, layoutParams);

        // 设置序号提示
        optionView.setIndex(index);

        // The row joins the list only after it is in the container, so count listeners see list
        // and views in step.
        SafeLists.add(options, optionView);
        notifyOptionCountChanged();
        return optionView;
    }

    public int getOptionSize() {
        return options.size();
    }

    /**
     * Builds texts in display order; unfilled options are included as empty strings rather than
     * skipped.
     */
    public List<String> getOptions() {
        List<String> optionList = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            VoteOptionView optionView = SafeLists.get(options, i, null);
            if (null == optionView) {
                continue;
            }
            SafeLists.add(optionList, optionView.getText());
        }
        return optionList;
    }

    public String getTitle() {
        CharSequence content = titleEdit.getText();
        return String.valueOf(content);
    }

    public View getTitleLayout() {
        return titleEdit;
    }

    /**
     * Builds a snapshot without any validity check; callers learn validity separately through
     * onValidityChanged.
     */
    public VideoVote getVoteDraft() {
        return new VideoVote(getTitle(), getOptions());
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ve_video_vote_view, this);
        setOrientation(VERTICAL);
        optionContainer = findViewById(R.id.layout_option);
        removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the view and keeps its title and options, then lets the listener
                // decide what removal means.
                setVisibility(View.GONE);
                if (null != deleteListener) {
                    deleteListener.onDelete();
                }
            }
        });

        titleEdit = findViewById(R.id.tv_title);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasTitleNow = !TextUtils.isEmpty(s);
                // Skips reporting unless the title switches between empty and non-empty, so each
                // keystroke doesn't recompute.
                if (hasTitle == hasTitleNow) {
                    return;
                }
                hasTitle = hasTitleNow;
                notifyValidity();
            }
        });
    }

    public final void notifyOptionCountChanged() {
        int count = options.size();
        if (voteEditListener != null) {
            voteEditListener.onOptionCountChanged(count);
        }
    }

    public final void notifyValidity() {
        // Example: title "Q" with options "A" and "" gives true and true and false, which is
        // false. With no options, validity equals hasTitle. The listener is called each time, even
        // if the result has not changed.
        boolean validity = hasTitle;
        for (VoteOptionView optionView : options) {
            validity &= optionView.isFilled();
        }
        if (voteEditListener != null) {
            voteEditListener.onValidityChanged(validity);
        }
    }

    /**
     * After removing the second of three rows, the former third row moves to position 1 and its
     * hint is rewritten to match.
     */
    public final void refreshIndexes() {
        for (int i = 0; i < options.size(); i++) {
            VoteOptionView optionView = SafeLists.get(options, i, null);
            if (null == optionView) {
                continue;
            }
            optionView.setIndex(i);
        }
    }

    /**
     * The view and list entry go together, then the count is reported and the hints are renumbered
     * for the shifted rows.
     */
    public final void removeOption(VoteOptionView optionView) {
        optionContainer.removeView(optionView);
        SafeLists.remove(options, optionView);
        notifyOptionCountChanged();
        refreshIndexes();
    }

    public void setData(String title, List<String> optionList) {
        // Setting the text can already run the title watcher against the old option rows; the
        // calls at the end report the final state.
        titleEdit.setText(title);
        hasTitle = !TextUtils.isEmpty(title);
        if (titleEdit.isEnabled() && hasTitle) {
            // The cursor goes to the end only when the title is editable and non-empty.
            titleEdit.setSelection(title.length());
        }

        // The list and views are cleared together so addOption below starts numbering from 0.
        SafeLists.clear(options);
        optionContainer.removeAllViews();
        int size = optionList.size();
        // Seven entries give five rows; entries beyond the fifth are dropped.
        if (optionList.size() >= 5) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            VoteOptionView optionView = addOption();
            String optionContent = SafeLists.get(optionList, i, null);
            // A null entry leaves the row unfilled, which makes the whole vote invalid.
            optionView.setText(optionContent);
        }

        // addOption has already reported a count for each row; this final pair reports the settled
        // count and validity once the texts are in.
        notifyOptionCountChanged();
        notifyValidity();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Only the title is changed here; existing option rows keep the flag they were created
        // with.
        titleEdit.setFocusable(editable);
        titleEdit.setEnabled(editable);
        titleEdit.setFocusableInTouchMode(editable);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnVoteEditListener(OnVoteEditListener voteEditListener) {
        this.voteEditListener = voteEditListener;
    }

    public void setRemovable(boolean removable) {
        removeButton.setVisibility(removable ? View.VISIBLE : View.GONE);
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnVoteEditListener {

        /**
         * 选项数目变化
         */
        void onOptionCountChanged(int count);

        /**
         * 投票是否合法
         */
        void onValidityChanged(boolean isValid);
    }
}
