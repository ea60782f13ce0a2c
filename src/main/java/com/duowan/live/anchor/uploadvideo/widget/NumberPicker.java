/*
 * A compound view for entering an integer, with a decrement button, an editable text field and an
 * increment button from an inflated layout. initAttributes reads the bounds, starting value and
 * resources from XML, clamps the starting value into [min, max], inflates the layout and wires the
 * listeners. A button click changes value by one and rewrites the text. The text watcher then
 * parses the text back into value and calls the listener, so clicks and typing end in the same
 * callback. updateButtons grays out and disables each button once value reaches its bound.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duowan.live.R;

import ui.EditTextAccessibilityDelegate;

import parse.NumberParser;

/**
 * NumberPicker
 * A view for inputting numbers, supports increment/decrement buttons and manual input.
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {
    public int min;
    public int max;
    /**
     * Shared by the buttons, the text field and the listener. The text watcher keeps it equal to
     * the parsed contents of the field.
     */
    public int value;
    public int unit;
    public int layoutResId;
    public int textColorRes;
    public int disabledColorRes;
    public Context context;
    public EditText displayEditText;
    public Button incrementButton;
    public Button decrementButton;
    public ValueChangedListener valueChangedListener;

    public static final int layoutRes = R.layout.ve_number_picker_layout;
    public static final int defaultTextColorRes = R.color.ve_kiwi_text_black3_color;
    public static final int disabledTextColorRes = R.color.ve_kiwi_btn_disabled_color;

    public NumberPicker(Context context) {
        super(context, null);
        initAttributes(context, null);
    }

    public NumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public NumberPicker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttributes(context, attributeSet);
    }


    /**
     * Every constructor calls this. The view fields stay null until it has run.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        //get the attribute values from the XML file
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,
                new int[]{
                        R.attr.button_color,
                        R.attr.custom_layout,
                        R.attr.disabled_button_color,
                        R.attr.focusable,
                        R.attr.max,
                        R.attr.min,
                        R.attr.unit,
                        R.attr.value
                },
                0, 0);

        // The indices refer to positions in the attribute array above: 0 button_color, 1
        // custom_layout, 2 disabled_button_color, 4 max, 5 min, 6 unit, 7 value. The defaults are
        // min 1, max 999999, value 1 and unit 1.
        min = a.getInteger(5, 1);
        max = a.getInteger(4, 999999);
        value = a.getInteger(7, 1);
        unit = a.getInteger(6, 1);
        layoutResId = a.getResourceId(1, layoutRes);
        textColorRes = a.getResourceId(0, defaultTextColorRes);
        disabledColorRes = a.getResourceId(2, disabledTextColorRes);
        this.context = context;

        // Clamping happens only here. For example, with min 1 and max 10, a value of 15 becomes 10
        // and a value of 0 becomes 1.
        value = value > max ? max : value;
        value = value < min ? min : value;

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the layout's children directly to this view. The layout needs
        // views with ids decrement, increment and display for the lookups below.
        inflater.inflate(layoutResId, this, true);

        decrementButton = findViewById(R.id.decrement);
        incrementButton = findViewById(R.id.increment);
        displayEditText = findViewById(R.id.display);

        decrementButton.setTextColor(getResources().getColor(textColorRes));
        incrementButton.setTextColor(getResources().getColor(textColorRes));
        incrementButton.setOnClickListener(this);
        decrementButton.setOnClickListener(this);

        // The watcher is added after this first setText, so the initial value does not reach a
        // listener.
        refreshDisplay();
        displayEditText.setAccessibilityDelegate(new EditTextAccessibilityDelegate());
        displayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field sets value to 0 and reports it, even when 0 is below min.
                if (s.length() <= 0) {
                    value = 0;
                    if (valueChangedListener != null) {
                        valueChangedListener.onValueChanged(value, min, max);
                    }
                    updateButtons();
                } else {
                    // Typed values are stored and reported without clamping. For example, with max
                    // 10, typing 25 makes value 25, and only the increment button is disabled.
                    int v = NumberParser.parseInt(s.toString(), 0);
                    value = v;
                    if (valueChangedListener != null) {
                        valueChangedListener.onValueChanged(v, min, max);
                    }
                    updateButtons();
                }
            }
        });
    }

    @Override
    public void clearFocus() {
        // Clears focus only from the text field, without calling the LinearLayout implementation.
        displayEditText.clearFocus();
    }

    public void setDisplayFocusable(boolean focusable) {
        // Passing true also enables focus in touch mode so the field can be tapped and edited.
        // Passing false clears both, as View.setFocusable(false) does.
        displayEditText.setFocusable(focusable);
        if (focusable) {
            displayEditText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Get the maximum value of the Number Picker.
     *
     * @return the current max value.
     */
    public int getMax() {
        return max;
    }

    /**
     * Sets the max.
     *
     * @param max the new max
     */
    public void setMax(int max) {
        // Only the button states follow the new bound; the current value and text stay as they
        // are.
        this.max = max;
        updateButtons();
    }

    /**
     * Get the minimum value of the Number Picker.
     *
     * @return the current min value.
     */
    public int getMin() {
        return min;
    }

    /**
     * Sets the min.
     *
     * @param min the new min
     */
    public void setMin(int min) {
        this.min = min;
        updateButtons();
    }

    /**
     * Gets the unit.
     *
     * @return the current unit
     */
    public int getUnit() {
        return unit;
    }

    /**
     * Sets the unit.
     *
     * @param unit the new unit
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Get the current value.
     *
     * @return the current value
     */
    public int getValue() {
        return value;
    }

    /**
     * Set the current value.
     *
     * @param value the new current value.
     */
    public void setValue(int value) {
        // Not clamped. refreshDisplay rewrites the text, which fires the watcher, so the listener
        // is told about the new value.
        this.value = value;
        refreshDisplay();
    }

    public final void updateButtons() {
        // For example, with min 1, max 10 and value 1, decrement is grayed and disabled while
        // increment stays enabled.
        if (value <= min) {
            decrementButton.setTextColor(getResources().getColor(disabledColorRes));
            decrementButton.setEnabled(false);
        } else {
            decrementButton.setTextColor(getResources().getColor(textColorRes));
            decrementButton.setEnabled(true);
        }
        if (value >= max) {
            incrementButton.setTextColor(getResources().getColor(disabledColorRes));
            incrementButton.setEnabled(false);
        } else {
            incrementButton.setTextColor(getResources().getColor(textColorRes));
            incrementButton.setEnabled(true);
        }
    }

    /**
     * Refreshes the display with the new values of value.
     */
    public void refreshDisplay() {
        displayEditText.setText(String.valueOf(value));
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        // A step of one. The setText in refreshDisplay fires the watcher, which parses the text
        // back and calls the listener. A button disabled at a bound gets no clicks, so clicks
        // alone do not step past min or max.
        if (view == incrementButton) {
            value++;
            refreshDisplay();
        } else if (view == decrementButton) {
            value--;
            refreshDisplay();
        }
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        valueChangedListener = listener;
    }

    public interface ValueChangedListener {
        /**
         * Receives the new value together with the current bounds.
         */
        void onValueChanged(int value, int min, int max);
    }
}
