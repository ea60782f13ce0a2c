/*
 * Backs a RecyclerView of editable text rows, one per string in data, each with an EditText and a
 * delete button. Binding fills the EditText, or shows a numbered hint when the string is blank. It
 * then attaches a fresh watcher that reports each edit, with the row's bound position, to
 * textChangeListener, while delete clicks go to deleteListener. The adapter never writes edits
 * back into data, so the owner applies changes through setData, addItem or removeItem.
 */
package com.dallevex.live.conventional.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gift4.MultilineStickerView;

import com.duowan.live.R;
import com.dallevex.live.ui.InputLengthFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PluginStickerMultilineListAdapter extends RecyclerView.Adapter<PluginStickerMultilineListAdapter.ItemViewHolder2> {
    /**
     * Row source; setData replaces this reference with the caller's list, so addItem and
     * removeItem then mutate that list directly.
     */
    public List<String> data = new ArrayList<>();
    public LayoutInflater inflater;
    public OnDeleteClickListener deleteListener;
    public OnTextChangeClickListener textChangeListener;
    public WeakReference<Context> contextRef = null;

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public PluginStickerMultilineListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.contextRef = new WeakReference<>(context);
    }

    public void setTextChangeListener(OnTextChangeClickListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override
    public ItemViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder2(inflater.inflate(R.layout.hyzs_plugin_sticker_multiline_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder2 holder, final int position) {
        // 复用的holder先移除上次绑定的监听，避免回调到旧的位置
        if (holder.textWatcher != null) {
            holder.input.removeTextChangedListener(holder.textWatcher);
        }
        String title = data.get(position);
        // Whitespace-only strings show a hint numbered from one (position 2 shows 3), and the text
        // is set to the trimmed empty string so the hint is visible.
        if (TextUtils.isEmpty(title.trim())) {
            SpannableString hintString = new SpannableString("请输入文字" + (position + 1));
            holder.input.setHint(hintString);
            holder.input.setText(title.trim());
        } else {
            holder.input.setText(title);
        }
        // Each bind overwrites this static field, so after a pass the most recently bound row
        // holds it; afterTextChanged points it back at whichever row is edited.
        MultilineStickerView.focusedEditText = holder.input;
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });
        // A new watcher per bind captures this row's position and is kept on the holder so the
        // next bind can detach it.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MultilineStickerView.focusedEditText = holder.input;
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(position, s.toString());
                }
                // Re-applies the numbered hint once the user clears the field.
                if (TextUtils.isEmpty(s.toString())) {
                    SpannableString hintString = new SpannableString("请输入文字" + (position + 1));
                    holder.input.setHint(hintString);
                }
            }
        };
        // Attached only after the setText calls above, so filling the field during binding fires
        // no change callbacks.
        holder.input.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addItem(int position, String title) {
        data.add(position, title);
        notifyItemInserted(position);
        // Rebinds every row from the insert point to the end so their captured positions and hint
        // numbers shift; inserting at 2 into a list that becomes 5 long refreshes 3 rows.
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Full rebind so rows after the removed one pick up new positions and hint numbers.
        notifyDataSetChanged();
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    public interface OnTextChangeClickListener {
        void onTextChange(int position, String text);
    }

    public static class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public EditText input;
        public TextView deleteButton;
        TextWatcher textWatcher;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            input = itemView.findViewById(R.id.input_et);
            deleteButton = itemView.findViewById(R.id.tv_delete);
            // The filter is set once per holder, so recycled rows keep it.
            input.setFilters(new InputFilter[]{new InputLengthFilter(40)});
        }
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
