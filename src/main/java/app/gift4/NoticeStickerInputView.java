/*
 * Edits a notice sticker with a title field and a content field. createView binds the views,
 * attaches a watcher that limits content length by line count, and fills the fields from the
 * sticker info. Saving trims both fields into info, then either runs StickerTextChecker on title
 * plus content or accepts them at once. checkTextResult posts a StickerAddEvent and closes, or
 * clears checking for a retry. Cancel and background taps close the view; other taps only hide the
 * keyboard.
 */
package app.gift4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import java.util.regex.Pattern;

import app.sticker.stats.StickerAddEvent;

import app.sticker7.InputMethodUtils;
import app.sticker7.StickerTextChecker;

public class NoticeStickerInputView implements View.OnClickListener, ISticker.Callback {

    public Context context;
    public TextView saveButton;
    public TextView cancelButton;
    public LinearLayout layout;
    public EditText titleEdit;
    public EditText contentEdit;
    public IInputViewCallback callback;
    public boolean checking;
    public boolean needsTextCheck;
    public PluginStickerInfo info;
    public View rootView;
    public Pattern newlinePattern;
    /**
     * Starts at 0, so the first text change always installs a length filter.
     */
    public int maxLength;
    public InputFilter[] filters;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            submit();
        } else if (view.getId() == R.id.tv_cancel) {
            InputMethodUtils.hideKeyboard(context, titleEdit);
            close();
        } else {
            // Taps on the inner layout land here and only hide the keyboard, so they don't close
            // the view.
            InputMethodUtils.hideKeyboard(context, titleEdit);
        }
    }

    private void submit() {
        if (checking) {
            return;
        }
        info.text = "";
        info.first = 0;
        // Title and text are trimmed and overwrite the previous values, and first is reset to 0.
        info.title = titleEdit.getText().toString().trim();
        info.text = contentEdit.getText().toString().trim();
        if (needsTextCheck) {
            checking = true;
            // Title and content are checked as one string, so "News" and "Today" are sent as
            // "NewsToday".
            StickerTextChecker.checkText2(info.title + info.text, this);
        } else {
            checkTextResult(true);
        }
    }

    private void fillFields() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.title)) {
                titleEdit.setText(info.title);
                // The cursor goes to the end of restored text; empty saved values leave the fields
                // unchanged.
                titleEdit.setSelection(titleEdit.getEditableText().length());
            }
            if (!TextUtils.isEmpty(info.text)) {
                contentEdit.setText(info.text);
                contentEdit.setSelection(contentEdit.getEditableText().length());
            }
            titleEdit.requestFocus();
        }
    }

    @Override
    public void checkTextResult(boolean valid) {
        if (valid) {
            ArkUtils.send(new StickerAddEvent(info));
            close();
        } else {
            // Clearing the flag allows another save after a rejected check.
            checking = false;
        }
    }

    public void close() {
        if (callback != null) {
            callback.onViewClose();
        }
    }

    @SuppressLint("InflateParams")
    public View createView(Context context, View rootView, boolean needsTextCheck) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.hyzs_fragment_notice_sticker_input, null, false);
        }
        this.needsTextCheck = needsTextCheck;
        this.rootView = rootView;
        this.context = context;
        saveButton = rootView.findViewById(R.id.tv_save);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        titleEdit = rootView.findViewById(R.id.et_title);
        contentEdit = rootView.findViewById(R.id.et_content);
        layout = rootView.findViewById(R.id.main_multiline_layout);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        layout.setOnClickListener(this);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is checked for null because release clears it.
                final Context c = NoticeStickerInputView.this.context;
                final EditText t = titleEdit;
                if (c != null && t != null) {
                    InputMethodUtils.hideKeyboard(c, t);
                }
                close();
            }
        });

        newlinePattern = Pattern.compile("\n");
        filters = new InputFilter[1];

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length limit grows by one per line, for up to three lines.
                String text = s.toString().trim();
                // Example: "ab\ncd" splits into 2 parts, giving 23 + 2 = 25. Empty text still
                // gives one part, so 24, and four or more lines cap at 26. Trimming first stops
                // leading newlines from counting.
                int baseLength = 23;
                int count = Math.min(newlinePattern.split(text).length, 3);
                int max = baseLength + count;
                // The filter is rebuilt only when the limit changes; setFilters replaces every
                // filter on the field.
                if (maxLength != max) {
                    maxLength = max;
                    filters[0] = new InputFilter.LengthFilter(maxLength);
                    contentEdit.setFilters(filters);
                }
            }
        });

        // This runs after the watcher is attached, so restoring saved content also sets its
        // initial length limit.
        fillFields();
        return rootView;
    }

    public void release() {
        context = null;
        rootView = null;
        callback = null;
    }

    public void setCallback(IInputViewCallback callback) {
        this.callback = callback;
    }

    public void setInfo(PluginStickerInfo mInfo) {
        info = mInfo;
    }
}
