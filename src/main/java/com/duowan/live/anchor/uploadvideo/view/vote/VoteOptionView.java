/*
 * One editable vote option row: it inflates its layout, forwards delete clicks to an
 * OnEditListener, and reports a content change only when the text flips between empty and
 * non-empty. The hasText flag holds that filled state. Both the text watcher and setText keep it
 * current, and isFilled returns it. The owner must attach a listener with setOnEditListener to
 * hear either event; until then, clicks and edits update state silently.
 */
package com.duowan.live.anchor.uploadvideo.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;

import util.SafeArrays;

public class VoteOptionView extends LinearLayout {

    /**
     * Hint labels indexed from zero, so setIndex(0) shows the first entry and only five positions
     * get a numeral.
     */
    public static final String numerals[] = {"一", "二", "三", "四", "五"};

    public TextView textView;

    public ImageView deleteButton;

    public OnEditListener editListener;

    /**
     * Last known empty or non-empty state. The watcher compares new text against it so ordinary
     * edits inside a filled option don't notify.
     */
    public boolean hasText;

    public VoteOptionView(Context context) {
        super(context);
        initView(context);
    }

    public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Called from every constructor. Inflating into this view attaches the layout, so the
     * findViewById calls below find its children.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ve_vote_option_item, this);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onDeleteClick();
                }
            }
        });

        textView = findViewById(R.id.tv_option);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasTextNow = !TextUtils.isEmpty(s);
                // Typing "a" then "ab" keeps hasText true and returns here. Clearing back to ""
                // flips it and notifies exactly once.
                if (hasTextNow == hasText) {
                    return;
                }
                hasText = hasTextNow;
                if (editListener != null) {
                    editListener.onContentChanged();
                }
            }
        });
    }

    public boolean isFilled() {
        return hasText;
    }

    public String getText() {
        CharSequence content = textView.getText();
        return String.valueOf(content);
    }

    /**
     * Enabled, clickable and focusable all follow the flag, so a read-only row can't take focus
     * for typing.
     */
    public void setEditable(boolean editable) {
        setEnabled(editable);
        textView.setEnabled(editable);
        textView.setClickable(editable);
        textView.setFocusable(editable);
        setBackgroundResource(R.drawable.ve_vote_option_item_shape);
        if (editable) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row width doesn't change
            // between modes.
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Indexes outside the numeral table are shown as "N".
     */
    public void setIndex(int index) {
        textView.setHint(String.format("选项%s （15字以内）", SafeArrays.getString(numerals, index, "N")));
    }

    public void setOnEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }

    public void setText(String option) {
        textView.setText(option);
        // Keeps isFilled in step with the given text; null or "" counts as unfilled.
        hasText = !TextUtils.isEmpty(option);
    }

    public interface OnEditListener {
        void onContentChanged();
        void onDeleteClick();
    }
}
