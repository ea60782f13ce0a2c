/*
 * Edits a text sticker as separate lines. createView splits the sticker text on '#' into the lines
 * list and hands it to the list adapter, the delete and text-change listeners keep it in step with
 * the rows, and submit joins it back into the sticker text. On save the text is either checked
 * through StickerTextChecker or accepted at once. checkTextResult then posts a StickerAddEvent and
 * closes through the callback, or clears checking so the user can retry.
 */
package app.gift4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.conventional.adapter.PluginStickerMultilineListAdapter;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import java.util.ArrayList;
import java.util.List;

import app.sticker.stats.StickerAddEvent;

import app.sticker7.InputMethodUtils;
import app.sticker7.StickerTextChecker;

public class MultilineStickerView implements View.OnClickListener, ISticker.Callback {

    /**
     * Static and read in onClick, where it is used to hide the keyboard when it is non-null.
     */
    @SuppressLint("StaticFieldLeak")
    public static EditText focusedEditText;
    public IInputViewCallback callback;
    public Context context;
    public LinearLayout multilineLayout;
    public RecyclerView listView;
    public TextView addLineButton;
    public TextView saveButton;
    public View rootView;
    public PluginStickerInfo info;
    /**
     * True while a text check is outstanding; submit ignores further presses until an invalid
     * result clears it.
     */
    public boolean checking;
    public boolean needsTextCheck;
    public boolean pending = false;
    public PluginStickerMultilineListAdapter adapter;
    /**
     * This is the list the adapter receives in createView; the listeners and updateAddButton read
     * it by index and size.
     */
    public List<String> lines = new ArrayList<>();

    public PluginStickerMultilineListAdapter.OnDeleteClickListener deleteListener = new PluginStickerMultilineListAdapter.OnDeleteClickListener() {
        @Override
        public void onDelete(int position) {
            if (lines != null) {
                // A delete is refused when only one line remains or when the position is past the
                // end of the list.
                if (lines.size() == 1) {
                    return;
                }
                if (position >= lines.size()) {
                    return;
                }
                adapter.removeItem(position);
                updateAddButton();
            }
        }
    };

    public PluginStickerMultilineListAdapter.OnTextChangeClickListener textChangeListener = new PluginStickerMultilineListAdapter.OnTextChangeClickListener() {
        @Override
        public void onTextChange(int position, String text) {
            if (lines != null && lines.size() > position) {
                lines.set(position, text);
            }
        }
    };

    @Override
    public void checkTextResult(boolean valid) {
        if (valid) {
            ArkUtils.send(new StickerAddEvent(info));
            closeView();
        } else {
            // Clearing the flag lets the user edit and press save again after a rejected check.
            checking = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.root_view) {
            closeView();
        } else if (view.getId() == R.id.tv_add_line) {
            adapter.addItem(lines.size(), "");
            updateAddButton();
        } else if (view.getId() == R.id.tv_save) {
            submit();
        } else {
            // Any other click, such as one on the list's container layout, only hides the
            // keyboard.
            if (focusedEditText != null) {
                InputMethodUtils.hideKeyboard(context, focusedEditText);
            }
        }
    }

    public void closeView() {
        if (callback != null) {
            callback.onViewClose();
        }
    }

    public final void submit() {
        if (checking) {
            return;
        }
        info.text = "";
        info.first = 0;
        int size = lines.size();
        // Lines are joined with '#'; empty lines are kept as a space.
        for (int i = 0; i < size; i++) {
            String s = lines.get(i);
            // A space stands in for an empty line because String.split drops trailing empty
            // strings: lines "Hi", "", "" become "Hi# # " and split back into three lines, whereas
            // "Hi##" would give only one.
            if (TextUtils.isEmpty(s)) s = " ";
            if (i == size - 1) {
                info.text += s;
            } else {
                info.text += s + "#";
            }
        }
        if (needsTextCheck) {
            // checking is set before the check starts, so a second save tap during the check
            // returns early.
            checking = true;
            StickerTextChecker.checkText2(info.text, this);
        } else {
            checkTextResult(true);
        }
    }

    @SuppressLint("InflateParams")
    public View createView(Context context,
                           View rootView, boolean needsTextCheck) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.hyzs_plugin_sticker_multiline_fragment, null, false);
        }
        this.needsTextCheck = needsTextCheck;
        this.rootView = rootView;
        this.context = context;
        addLineButton = rootView.findViewById(R.id.tv_add_line);
        saveButton = rootView.findViewById(R.id.tv_save);
        multilineLayout = rootView.findViewById(R.id.main_multiline_layout);
        // The adapter and the layout manager use ArkValue.gContext, not the context argument.
        adapter = new PluginStickerMultilineListAdapter(ArkValue.gContext);
        listView = rootView.findViewById(R.id.sticker_multiline_lists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ArkValue.gContext, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        // With no saved text the editor opens with three empty lines, which hides the add button.
        // Saved text gives one line per '#'-separated part, so more than three parts are all kept
        // and the button stays hidden.
        if (TextUtils.isEmpty(info.text)) {
            for (int i = 0; i < 3; i++) {
                lines.add("");
            }
        } else {
            String[] split = info.text.split("#");
            for (int i = 0, splitLength = split.length; i < splitLength; i++) {
                String s = split[i];
                lines.add(s);
            }
        }
        adapter.setData(lines);
        addLineButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        multilineLayout.setOnClickListener(this);
        adapter.setDeleteListener(deleteListener);
        adapter.setTextChangeListener(textChangeListener);
        updateAddButton();
        rootView.setOnClickListener(this);
        return rootView;
    }

    /**
     * Only context, rootView and callback are cleared, so closeView does nothing afterwards; the
     * views and the adapter stay referenced.
     */
    public void release() {
        context = null;
        rootView = null;
        callback = null;
    }

    public void updateAddButton() {
        // Example: with two lines the button shows, and one tap adds a third line and hides it.
        if (lines.size() >= 3) {
            addLineButton.setVisibility(View.GONE);
        } else {
            addLineButton.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(IInputViewCallback callback) {
        this.callback = callback;
    }

    public void setInfo(PluginStickerInfo mInfo) {
        info = mInfo;
    }
}
