/*
 * Provides a chat input bar in which the user types text or picks emoji from a sliding panel and
 * then sends the message. The edit text, the emoji button and the panel drive each other through
 * focus: the panel gaining focus swaps the button icon and slides the panel in, and the panel
 * losing focus slides it out. The edit text gaining focus closes the panel at once. Callers learn
 * about a send, a panel that has finished sliding in, and growth in the number of text lines
 * through three optional listeners.
 */
package com.duowan.kiwi.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.kiwi.ui.DebouncingOnClickListener;
import com.duowan.live.R;
import com.duowan.auk.util.FP;

public class IMEmojiInputBar extends LinearLayout implements View.OnFocusChangeListener {

    private static final String TAG = "IMEmojiInputBar";

    /**
     * Views inflated from emoji_input_bar in init; every other method assumes they are non-null.
     */
    private View mInputContainer;
    private EditText mMsgEdit;
    private TextView mSendBtn;
    private ImageButton mEmojiBtn;
    private SmileViewPager mSmileViewPager;

    /**
     * Optional callbacks; each one is checked for null before use, so leaving any unset is
     * allowed.
     */
    private OnSendClickListener mOnSendClickListener;
    private OnEmojiViewTotallyShowListener mOnEmojiViewTotallyShowListener;
    private OnTextLineChangeListener mOnTextLineChangeListener;

    public IMEmojiInputBar(Context context) {
        this(context, null);
    }

    public IMEmojiInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMEmojiInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        UIUtils.inflate(context, R.layout.emoji_input_bar, this, true);

        mInputContainer = findViewById(R.id.input_container);
        mEmojiBtn = (ImageButton) findViewById(R.id.emoji_btn);
        mMsgEdit = (EditText) findViewById(R.id.msg_edit);
        mSendBtn = (TextView) findViewById(R.id.send_btn);
        mSmileViewPager = (SmileViewPager) findViewById(R.id.smile_pager);

        mEmojiBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                onEmojiBtnClick();
            }
        });

        mMsgEdit.addTextChangedListener(new TextWatcher() {
            // Line count captured just before each edit, so afterTextChanged can tell whether the
            // edit added lines.
            int lineCount = 1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lineCount = mMsgEdit.getLineCount();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while there is text, so clearing the field after a send
                // disables it again.
                mSendBtn.setEnabled(!TextUtils.isEmpty(s));
                int lineAfterChange = mMsgEdit.getLineCount();
                // Only growth is reported: going from 2 to 3 lines calls onTextLineChange(3),
                // while deleting back to 2 lines reports nothing.
                if (lineAfterChange > lineCount && mOnTextLineChangeListener != null) {
                    mOnTextLineChangeListener.onTextLineChange(lineAfterChange);
                }
            }
        });

        mMsgEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Focus is requested only when missing, which runs the focus listener below and
                // closes an open panel.
                if (!mMsgEdit.hasFocus()) {
                    mMsgEdit.requestFocus();
                }
            }
        });

        mMsgEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus gain the panel is set GONE with no animation and the cursor is moved to
                // the end; on focus loss the keyboard is hidden.
                if (hasFocus && mSmileViewPager.isShown()) {
                    mSmileViewPager.setVisibility(GONE);
                    mMsgEdit.setSelection(mMsgEdit.length());
                } else if (!hasFocus) {
                    UIUtils.hideKeyboard(mMsgEdit);
                }
            }
        });

        mSendBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener gets the text before the field is cleared; a null Editable is
                // passed on as an empty string.
                Editable msg = mMsgEdit.getText();
                if (mOnSendClickListener != null) {
                    mOnSendClickListener.onSendClick(msg == null ? "" : msg.toString());
                }
                mMsgEdit.setText("");
            }
        });

        mSmileViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells hold string keys from the page adapter, including the delete and padding
                // markers.
                String key = (String) ((GridView) parent).getAdapter().getItem(position);
                if (SmileViewPager.DELETE_KEY.compareTo(key) == 0) {
                    // A DEL key-down is sent to the edit text, so the delete cell acts like the
                    // keyboard's delete key.
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mMsgEdit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                } else if (SmileViewPager.NONE_KEY.compareTo(key) == 0) {
                    //..don't do anything
                } else {
                    // Emoji are appended to the end of the text, not inserted at the cursor.
                    mMsgEdit.append(DefaultSmile.getExclusiveSpannableString(getContext(), key));
                }
            }
        });

        mSmileViewPager.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus, not clicks, decides the icon and the slide. When showSmileViewPager later
                // calls requestFocus, this runs again, but the panel is already VISIBLE, so its
                // guard skips a second show.
                if (hasFocus) {
                    mEmojiBtn.setImageResource(R.drawable.state_button_keyboardswitch);
                    showSmileViewPager();
                } else {
                    mEmojiBtn.setImageResource(R.drawable.state_button_smileswitch);
                    hideSmileViewPager();
                }
            }
        });
    }

    /**
     * Checks only the panel's own visibility, unlike isShown, which also takes its ancestors into
     * account.
     */
    public boolean isSmileViewPagerShown() {
        return mSmileViewPager.getVisibility() == VISIBLE;
    }

    private void onEmojiBtnClick() {
        // When the panel is open, the slide-out starts, and a posted task then sets it GONE and
        // moves focus to the edit text.
        if (mSmileViewPager.getVisibility() == VISIBLE) {
            hideSmileViewPager();
            mSmileViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mSmileViewPager.setVisibility(GONE);
                    mMsgEdit.requestFocus();
                }
            });
        } else {
            showSmileViewPager();
        }
    }

    private void showSmileViewPager() {
        // Does nothing if the panel is already visible. The 100 ms delay passes before the panel
        // becomes visible and is measured.
        if (mSmileViewPager.getVisibility() != VISIBLE) {
            mMsgEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSmileViewPager.setVisibility(VISIBLE);
                    // This is the height from the last measure pass. If it is 0, the panel shows
                    // without a slide and the fully-shown listener is never called.
                    final int height = mSmileViewPager.getMeasuredHeight();
                    mSmileViewPager.requestFocus();
                    if (height > 0) {
                        // Translation runs from the full height to 0; with a height of 600 px the
                        // panel starts 600 px down and comes to rest at 0.
                        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
                        animator.setDuration(300);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                mSmileViewPager.setTranslationY(height * value);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Fires when the slide ends and the pager is at rest.
                                if (mOnEmojiViewTotallyShowListener != null) {
                                    mOnEmojiViewTotallyShowListener.onEmojiViewTotallyShow();
                                }
                            }
                        });
                        animator.start();
                    }
                }
            }, 100);
        }
    }

    private void hideSmileViewPager() {
        // Does nothing if the panel is already GONE; clearing focus runs the pager focus listener.
        if (mSmileViewPager.getVisibility() != GONE) {
            mSmileViewPager.clearFocus();
            final int height = mSmileViewPager.getMeasuredHeight();
            // Translation runs from 0 to the full height. On the last frame the value is exactly
            // 1, so the panel is then set GONE.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mSmileViewPager.setTranslationY(height * value);
                    if (value == 1) {
                        mSmileViewPager.setVisibility(GONE);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Returns the plain text; emoji spans are dropped by toString.
     */
    @NonNull
    public String getInputString() {
        return mMsgEdit.getText().toString();
    }

    /**
     * Input that FP.empty reports as empty is ignored, so this method cannot clear the field. New
     * text runs the text watcher, which updates the send button.
     */
    public void setInputString(@Nullable String inputString) {
        if (!FP.empty(inputString)) {
            mMsgEdit.setText(inputString);
        }
    }

    /**
     * Same rule as setInputString, but keeps the spans, such as emoji images.
     */
    public void setInputSpanString(@NonNull SpannableString spanString) {
        if (!FP.empty(spanString)) {
            mMsgEdit.setText(spanString);
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        mOnSendClickListener = onSendClickListener;
    }

    public void setOnEmojiViewTotallyShowListener(OnEmojiViewTotallyShowListener onEmojiViewTotallyShowListener) {
        mOnEmojiViewTotallyShowListener = onEmojiViewTotallyShowListener;
    }

    public void setOnTextLineChangeListener(OnTextLineChangeListener onTextLineChangeListener) {
        mOnTextLineChangeListener = onTextLineChangeListener;
    }

    /**
     * When this bar loses focus, focus is cleared from both the edit text and the panel. That
     * hides the keyboard and slides the panel out through their listeners.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            mMsgEdit.clearFocus();
            mSmileViewPager.clearFocus();
        }
    }

    /**
     * Receives the text as it was just before the field was cleared.
     */
    public interface OnSendClickListener {
        public void onSendClick(String msg);
    }

    /**
     * Called when the slide-in animation ends; not called when the panel had no measured height.
     */
    public interface OnEmojiViewTotallyShowListener {
        public void onEmojiViewTotallyShow();
    }

    /**
     * Receives the new line count, only when it is higher than before the edit.
     */
    public interface OnTextLineChangeListener {
        public void onTextLineChange(int lineCount);
    }
}
