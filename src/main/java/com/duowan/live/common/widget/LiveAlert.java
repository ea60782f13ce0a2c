/*
 * Builds and shows a dialog with an optional title, message, up to three buttons and a custom
 * view, using either a portrait or a standard layout. Builder collects texts, colours and
 * listeners. create() copies them onto a new LiveAlert and hides the row and divider of each part
 * left null, and show() then displays it and logs any failure. Each button click dismisses the
 * dialog before passing that button's DialogInterface constant to one shared listener. When given
 * a LifecycleOwner, the dialog observes it from the main thread and dismisses itself on
 * ON_DESTROY.
 */
package com.duowan.live.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.mtp.utils.ThreadUtils;

public class LiveAlert extends Dialog implements LifecycleEventObserver {

    /**
     * Bound by initViews from the content layout; create hides or shows each divider together with
     * its row.
     */
    public TextView titleView;
    public View titleDivider;
    public TextView messageView;
    public View messageDivider;
    public android.widget.TextView positiveButton;
    public View positiveDivider;
    public android.widget.TextView negativeButton;
    public View negativeDivider;
    public android.widget.TextView neutralButton;
    public View neutralDivider;
    public FrameLayout customView;

    /**
     * The single listener for all three buttons; it tells them apart by the which argument
     * (BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL), and it may be null.
     */
    public DialogInterface.OnClickListener buttonListener;

    /**
     * The content view must be set before initViews, because its findViewById lookups search that
     * layout; portrait picks the portrait layout, and resId is the dialog theme.
     */
    public LiveAlert(Context context, int resId, boolean portrait) {
        super(context, resId);
        setContentView(portrait ? R.layout.hyzs_live_alert_portrait : R.layout.hyzs_live_alert);
        initViews();
    }

    /** The builder under the name some screens use. */
    public static class LiveAlertBuilder extends Builder {
        public LiveAlertBuilder(Context context) {
            super(context);
        }
    }

    /**
     * Holds settings until create(), where a null text means that part is hidden rather than shown
     * empty; every setter returns this so calls chain.
     */
    public static class Builder {
        public Context context;
        public CharSequence message;
        public CharSequence title;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public View customView;
        public DialogInterface.OnClickListener buttonListener;
        public DialogInterface.OnCancelListener cancelListener;

        /**
         * A colour of -1 means unset, so the int -1 (opaque white, 0xFFFFFFFF) cannot be chosen
         * through the builder and the layout's colour stays; linkMessage stays true unless a
         * caller writes the field.
         */
        public boolean cancelable = true;
        public boolean portrait = false;
        public boolean linkMessage = true;
        public int positiveTextColor = -1;
        public int negativeTextColor = -1;
        public LifecycleOwner lifecycleOwner;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The resource is resolved at once through the builder's context, so the builder stores
         * plain text.
         */
        public Builder setTitle(int titleId) {
            return this.setTitle(this.context.getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder setNegativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder setMessage(int messageId) {
            return this.setMessage(this.context.getString(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int buttonTextId) {
            return this.setPositiveButton(this.context.getString(buttonTextId));
        }

        public Builder setPositiveButton(CharSequence buttonText) {
            this.positiveText = buttonText;
            return this;
        }

        /**
         * Same as setPositiveButton(int): it sets only the text, not a listener.
         */
        public Builder setPositiveText(int buttonTextId) {
            return this.setPositiveButton(buttonTextId);
        }

        /** A listener of the positive button alone. */
        public Builder setPositiveListener(final DialogInterface.OnClickListener listener) {
            // Fills the same single slot as setButtonListener, so a later setButtonListener or
            // onClickListener call replaces this wrapper and the reverse also holds; negative and
            // neutral clicks are dropped.
            return this.setButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }

        public Builder setNegativeButton(int buttonTextId) {
            return this.setNegativeButton(this.context.getString(buttonTextId));
        }

        public Builder setNegativeButton(CharSequence buttonText) {
            this.negativeText = buttonText;
            return this;
        }

        public Builder setNeutralButton(int buttonTextId) {
            return this.setNeutralButton(this.context.getString(buttonTextId));
        }

        public Builder setNeutralButton(CharSequence buttonText) {
            this.neutralText = buttonText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setButtonListener(DialogInterface.OnClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        // The short names of the older builder calls.

        public Builder title(int titleId) {
            return setTitle(titleId);
        }

        public Builder title(CharSequence title) {
            return setTitle(title);
        }

        public Builder message(int messageId) {
            return setMessage(messageId);
        }

        public Builder message(CharSequence message) {
            return setMessage(message);
        }

        public Builder positive(int buttonTextId) {
            return setPositiveButton(buttonTextId);
        }

        public Builder positive(CharSequence buttonText) {
            return setPositiveButton(buttonText);
        }

        public Builder negative(int buttonTextId) {
            return setNegativeButton(buttonTextId);
        }

        public Builder negative(CharSequence buttonText) {
            return setNegativeButton(buttonText);
        }

        public Builder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder onClickListener(DialogInterface.OnClickListener listener) {
            return setButtonListener(listener);
        }

        public Builder onCancelListener(DialogInterface.OnCancelListener listener) {
            return setOnCancelListener(listener);
        }

        public Builder customView(View customView) {
            return setCustomView(customView);
        }

        /**
         * Builds a fresh LiveAlert on each call and applies every stored setting to it in turn.
         */
        public LiveAlert create() {
            LiveAlert alert = new LiveAlert(this.context, R.style.HyzsTheme_Dialog_Kiwi, this.portrait);
            if (this.title != null) {
                alert.setTitle(this.title);
            } else {
                // With no title, the title row and its divider are hidden, and a message, if there
                // is one, is recoloured to hyzs_gray22.
                alert.titleView.setVisibility(View.GONE);
                alert.titleDivider.setVisibility(View.GONE);
                if (null != this.message) {
                    alert.messageView.setTextColor(context.getResources().getColor(R.color.hyzs_gray22));
                }
            }

            if (this.message != null) {
                // LinkMovementMethod makes link spans in the message clickable; it extends
                // ScrollingMovementMethod, so long text still scrolls as initViews set up.
                if (this.linkMessage) {
                    alert.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                alert.setMessage(this.message);
            } else {
                alert.messageView.setVisibility(View.GONE);
                alert.messageDivider.setVisibility(View.GONE);
            }

            // Non-null but empty text still reaches setPositiveButton, which hides the button
            // through TextUtils.isEmpty while its divider stays visible.
            if (this.positiveText != null) {
                alert.setPositiveButton(this.positiveText);
            } else {
                alert.positiveButton.setVisibility(View.GONE);
                alert.positiveDivider.setVisibility(View.GONE);
            }

            if (this.negativeText != null) {
                alert.setNegativeButton(this.negativeText);
            } else {
                alert.negativeButton.setVisibility(View.GONE);
                alert.negativeDivider.setVisibility(View.GONE);
            }

            if (this.neutralText != null) {
                alert.setNeutralButton(this.neutralText);
            } else {
                alert.neutralButton.setVisibility(View.GONE);
                alert.neutralDivider.setVisibility(View.GONE);
            }

            if (this.positiveTextColor != -1) {
                alert.setPositiveTextColor(this.positiveTextColor);
            }

            if (this.negativeTextColor != -1) {
                alert.setNegativeTextColor(this.negativeTextColor);
            }

            // These three are applied even when null, so a null listener leaves clicks that only
            // dismiss, and cancelable is true by default.
            alert.setButtonListener(this.buttonListener);
            alert.setOnCancelListener(this.cancelListener);
            alert.setCancelable(this.cancelable);

            if (this.customView != null) {
                alert.setCustomView(this.customView);
            }

            // Without an Activity there is no window token, so show it as a system alert
            if (!(this.context instanceof Activity)) {
                // TYPE_APPLICATION_OVERLAY is required from Android O (API 26), and older releases
                // use TYPE_SYSTEM_ALERT; either needs the overlay permission or Dialog.show
                // throws.
                alert.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            // attachLifecycle posts the registration to the main thread, so it may happen after
            // create() returns.
            if (lifecycleOwner != null) {
                alert.attachLifecycle(lifecycleOwner);
            }

            return alert;
        }

        /**
         * Any exception from Dialog.show, such as a bad window token, is logged and the alert is
         * still returned, so the return value does not tell whether the dialog appeared.
         */
        public LiveAlert show() {
            LiveAlert alert = this.create();
            try {
                alert.show();
            } catch (Exception e) {
                L.error("LiveAlert", e);
            }
            return alert;
        }
    }

    /**
     * Runs once from the constructor; every later setter works on these bound views.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleDivider = findViewById(R.id.title_divider);
        messageView = (TextView) findViewById(R.id.message);
        messageDivider = findViewById(R.id.message_divider);
        negativeButton = (TextView) findViewById(R.id.button_negative);
        negativeDivider = findViewById(R.id.button_divider_a);
        neutralButton = (TextView) findViewById(R.id.button_neutral);
        neutralDivider = findViewById(R.id.button_divider_b);
        positiveButton = (TextView) findViewById(R.id.button_positive);
        positiveDivider = findViewById(R.id.button_divider_c);
        customView = (FrameLayout) findViewById(R.id.custom_view);

        // Lets a long message scroll inside its area; create may replace this with
        // LinkMovementMethod.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setLongClickable(false);

        // Each button handler dismisses before calling the listener, so a click closes the dialog
        // even when no listener is set.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveAlert.this.dismiss();
                if (buttonListener != null) {
                    buttonListener.onClick(LiveAlert.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveAlert.this.dismiss();
                if (buttonListener != null) {
                    buttonListener.onClick(LiveAlert.this, DialogInterface.BUTTON_NEUTRAL);
                }

            }
        });

        positiveButton.setOnClickListener(new android.widget.TextView.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveAlert.this.dismiss();
                if (buttonListener != null) {
                    buttonListener.onClick(LiveAlert.this, DialogInterface.BUTTON_POSITIVE);
                }

            }
        });
    }

    /**
     * Must run on the main thread, because LifecycleRegistry.addObserver checks for it;
     * attachLifecycle takes care of that.
     */
    public final void registerLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Dismisses only a dialog that is still showing; the observer stays registered.
        if (event == Lifecycle.Event.ON_DESTROY && isShowing()) {
            dismiss();
        }
    }

    /**
     * Clears any earlier custom view, so only one is held; the new view fills the frame in both
     * dimensions, and the message divider is shown even if create hid it for a missing message.
     */
    public void setCustomView(View view) {
        customView.removeAllViews();
        customView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        customView.setVisibility(View.VISIBLE);
        messageDivider.setVisibility(View.VISIBLE);
    }


    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        ThreadUtils.runOnMainThread(() -> registerLifecycle(lifecycleOwner));

    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Empty or null text hides the button; its divider keeps its state from create or the layout.
     */
    public void setNegativeButton(CharSequence buttonText) {
        negativeButton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        negativeButton.setText(buttonText);
    }

    /**
     * Alias of setNegativeButton.
     */
    public void setNegative(CharSequence buttonText) {
        setNegativeButton(buttonText);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setNeutralButton(CharSequence buttonText) {
        neutralButton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        neutralButton.setText(buttonText);
    }

    /**
     * Replaces the single shared listener; null leaves clicks that only dismiss.
     */
    public void setButtonListener(DialogInterface.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setPositiveButton(CharSequence buttonText) {
        positiveButton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        positiveButton.setText(buttonText);
    }

    public void setPositiveTextColor(int color) {
        this.positiveButton.setTextColor(color);
    }
}
