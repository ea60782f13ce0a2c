/*
 * Provides a TextView whose background is a PaintDrawable filled with a solid colour or a linear
 * gradient, with optional corner radii and separate pressed and disabled colours. XML attributes
 * are parsed once in initAttrs, and the fluent setters store values in the same fields. Nothing is
 * drawn until onSizeChanged records the size and calls updateBackground, because gradient
 * endpoints depend on width and height. After that, drawableStateChanged swaps the paint's colour
 * or shader on the same drawable as the enabled and pressed states change. Values set after layout
 * take effect only at the next size change.
 */
package com.dallevex.live.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.duowan.live.R;

import parse.NumberParser;
import util.SafeArrays;

public class LiveTextView extends AppCompatTextView {

    public static final String TAG = "LiveTextView";

    /**
     * One entry gives a solid fill; two or more give a gradient.
     */
    public int[] colors;
    /**
     * Optional gradient stop positions, paired by index with colors or pressColors; a length
     * mismatch falls back to even spacing.
     */
    public float[] colorPercents;
    /**
     * Eight values, an x and y radius per corner, in PaintDrawable order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    public float[] cornerRadii;
    /**
     * In degrees; only multiples of 45 produce a gradient.
     */
    public int angle;
    public int[] pressColors;
    /**
     * Created lazily by the first updateBackground and then reused.
     */
    public PaintDrawable background;
    /**
     * Set in onSizeChanged; while either is 0, no background is built.
     */
    public int width;
    public int height;
    /**
     * The normal gradient is rebuilt on each updateBackground; pressGradient is built lazily on
     * the first pressed state after that.
     */
    public LinearGradient gradient;
    public LinearGradient pressGradient;
    /**
     * Applied whenever the view is disabled; 0 turns the disabled look off.
     */
    public int disabledColor = 0xFFCCCCCC;

    public LiveTextView(Context context) {
        this(context, null);
    }

    public LiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public LiveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    public void updateBackground() {
        if (width == 0 || height == 0) {
            return;
        }
        // Dropped so the pressed gradient is rebuilt against the new size the next time the view
        // is pressed.
        pressGradient = null;
        if (cornerRadii != null || colors != null) {
            boolean set = false;
            // Only the first build installs the drawable; later builds change the same drawable
            // and invalidate it.
            if (background == null) {
                background = new PaintDrawable();
                set = true;
            }

            if (cornerRadii != null) {
                background.setCornerRadii(cornerRadii);
            }

            final Paint paint = background.getPaint();

            if (paint != null && colors != null) {
                if (colors.length == 1) {
                    paint.setColor(SafeArrays.getInt(colors, 0, 0));
                    paint.setShader(null);
                } else {
                    // A null result, returned for an angle that is not a multiple of 45, leaves
                    // the paint with no shader.
                    gradient = createGradient(false);
                    paint.setShader(gradient);
                }
            }

            if (set) {
                setBackground(background);
            } else {
                background.invalidateSelf();
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        if (background == null) {
            return;
        }
        Paint paint = background.getPaint();
        // The disabled state takes precedence over the pressed state.
        if (!isEnabled() && disabledColor != 0) {
            paint.setColor(disabledColor);
            paint.setShader(null);
            background.invalidateSelf();
            return;
        }

        if (isPressed() && pressColors != null) {
            if (pressColors.length == 1) {
                paint.setColor(SafeArrays.getInt(pressColors, 0, 0));
                paint.setShader(null);
            } else {
                // Cached until updateBackground clears it, so repeated presses reuse one shader.
                if (pressGradient == null) {
                    pressGradient = createGradient(true);
                }
                paint.setShader(pressGradient);
            }
        } else if (colors != null && colors.length == 1) {
            paint.setColor(SafeArrays.getInt(colors, 0, 0));
            paint.setShader(null);
        } else {
            // With no gradient built, this clears the shader and the paint returns to its default
            // colour.
            if (gradient == null) {
                paint.setColor(new Paint().getColor());
            }
            paint.setShader(gradient);
        }

        background.invalidateSelf();
    }

    public final LinearGradient createGradient(final boolean shouldPressColors) {
        // Normalises the angle in place, so 450 becomes 90. Java's remainder keeps the sign, so
        // -90 stays -90, passes the 45 check, and reaches the default case, giving a gradient with
        // both endpoints at 0,0.
        angle %= 360;

        float x0;
        float y0;
        float x1;
        float y1;

        if (angle % 45 != 0) {
            Log.e(TAG, "<gradient> tag requires 'angle' attribute to " +
                "be a multiple of 45");
            return null;
        }

        // On a count mismatch the colours are spaced evenly.
        float[] positions = colorPercents;
        // Callers pass true only when pressColors is non-null and false only when colors is
        // non-null, so the array read here is never null.
        if (positions != null && (shouldPressColors ? pressColors : colors).length != positions.length) {
            Log.e(TAG, "color and colorPercent arrays must be of equal length");
            positions = null;
        }

        // Angles run counter-clockwise from left-to-right: 90 is bottom-to-top, 180 right-to-left,
        // 270 top-to-bottom, and the diagonals run corner to corner. For example, 45 on a 200x100
        // view runs from (0,100) to (200,0).
        switch (angle) {
            default:
                x0 = 0;
                y0 = 0;
                x1 = 0;
                y1 = 0;
                break;
            case 0:
                x0 = 0;
                y0 = 0;
                x1 = width;
                y1 = 0;
                break;
            case 45:
                x0 = 0;
                y0 = height;
                x1 = width;
                y1 = 0;
                break;
            case 90:
                x0 = 0;
                y0 = height;
                x1 = 0;
                y1 = 0;
                break;
            case 135:
                x0 = width;
                y0 = height;
                x1 = 0;
                y1 = 0;
                break;
            case 180:
                x0 = width;
                y0 = 0;
                x1 = 0;
                y1 = 0;
                break;
            case 225:
                x0 = width;
                y0 = 0;
                x1 = 0;
                y1 = height;
                break;
            case 270:
                x0 = 0;
                y0 = 0;
                x1 = 0;
                y1 = height;
                break;
            case 315:
                x0 = 0;
                y0 = 0;
                x1 = width;
                y1 = height;
                break;
        }

        // CLAMP repeats the end colours beyond the two endpoints.
        return shouldPressColors
            ? new LinearGradient(x0, y0, x1, y1, pressColors,
            positions, Shader.TileMode.CLAMP)
            : new LinearGradient(x0, y0, x1, y1, colors,
            positions, Shader.TileMode.CLAMP);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // The hasValue and get indices below follow this array's order: 0 angle, 1 colours, 2
            // percents, 3 press colours, 4 bottom-left, 5 bottom-right, 6 radius, 7 top-left, 8
            // top-right.
            final TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.bgColorAngle, R.attr.bgColors, R.attr.bgColorsPercent, R.attr.bgPressColors,
                R.attr.bottomLeftRadius,
                R.attr.bottomRightRadius, R.attr.radius, R.attr.topLeftRadius, R.attr.topRightRadius
            }, defStyle, 0);
            if (array != null) {
                float[] radii = null;
                // A uniform radius overrides any per-corner radii.
                if (array.hasValue(6)) {
                    setCornerRadii(array.getDimensionPixelSize(6, 0));
                } else {
                    boolean set = false;
                    radii = new float[8];
                    if (array.hasValue(7)) {
                        final float radius = array.getDimensionPixelSize(7, 0);
                        SafeArrays.setFloat(radii, 0, radius);
                        SafeArrays.setFloat(radii, 1, radius);
                        set = true;
                    }
                    if (array.hasValue(8)) {
                        final float radius = array.getDimensionPixelSize(8, 0);
                        SafeArrays.setFloat(radii, 2, radius);
                        SafeArrays.setFloat(radii, 3, radius);
                        set = true;
                    }

                    if (array.hasValue(5)) {
                        final float radius = array.getDimensionPixelSize(5, 0);
                        SafeArrays.setFloat(radii, 4, radius);
                        SafeArrays.setFloat(radii, 5, radius);
                        set = true;
                    }

                    // Setting bottom-left always applies the array; otherwise it is applied only
                    // when some corner was set, and unset corners stay 0.
                    if (array.hasValue(4)) {
                        final float radius = array.getDimensionPixelSize(4, 0);
                        SafeArrays.setFloat(radii, 6, radius);
                        SafeArrays.setFloat(radii, 7, radius);
                        setCornerRadii(radii);
                    } else if (set) {
                        setCornerRadii(radii);
                    }
                }

                if (array.hasValue(1)) {
                    // The value is a comma-separated list for Color.parseColor, such as
                    // "#FF0000,#0000FF". Entries are not trimmed, and a malformed entry throws
                    // IllegalArgumentException out of the constructor.
                    final String colorStr = array.getString(1);
                    if (colorStr != null) {
                        final String[] colorsSplit = colorStr.split(",");
                        if (colorsSplit.length > 0) {
                            colors = new int[colorsSplit.length];
                            for (int i = 0; i < colorsSplit.length; i++) {
                                final String color = SafeArrays.getString(colorsSplit, i, "");
                                SafeArrays.setInt(colors, i, Color.parseColor(color));
                            }
                        }
                    }
                }

                if (array.hasValue(3)) {
                    final String pressColorsStr = array.getString(3);
                    if (pressColorsStr != null) {
                        final String[] pressColorsSplit = pressColorsStr.split(",");
                        if (pressColorsSplit.length > 0) {
                            pressColors = new int[pressColorsSplit.length];
                            for (int i = 0; i < pressColorsSplit.length; i++) {
                                final String color = SafeArrays.getString(pressColorsSplit, i, "");
                                SafeArrays.setInt(pressColors, i, Color.parseColor(color));
                            }
                        }
                    }
                }

                if (array.hasValue(2)) {
                    // Comma-separated gradient positions, normally between 0 and 1 as
                    // LinearGradient expects, such as "0,0.3,1" for three colours.
                    final String colorPercentStr = array.getString(2);
                    if (colorPercentStr != null) {
                        final String[] colorsPercentSplit = colorPercentStr.split(",");
                        if (colorsPercentSplit.length > 0) {
                            colorPercents = new float[colorsPercentSplit.length];
                            for (int i = 0; i < colorsPercentSplit.length; i++) {
                                final String colorPercent = SafeArrays.getString(colorsPercentSplit, i, "");
                                SafeArrays.setFloat(colorPercents, i, NumberParser.parseFloat(colorPercent, 0));
                            }
                        }
                    }
                }

                if (array.hasValue(0)) {
                    angle = array.getInt(0, 0);
                }

                // Must come after every read; the TypedArray cannot be used once recycled.
                array.recycle();
            }
        }

    }

    /**
     * Copies the arguments; like the other setters, this shows only at the next updateBackground,
     * which runs on a size change.
     */
    public LiveTextView setColors(int... colors) {
        this.colors = new int[colors.length];
        System.arraycopy(colors, 0, this.colors, 0, colors.length);
        return this;
    }

    public LiveTextView setColorPercents(float... colorPercents) {
        this.colorPercents = new float[colorPercents.length];
        System.arraycopy(colorPercents, 0, this.colorPercents, 0, colorPercents.length);
        return this;
    }

    public LiveTextView setPressColors(int... pressColors) {
        this.pressColors = new int[pressColors.length];
        System.arraycopy(pressColors, 0, this.pressColors, 0, pressColors.length);
        return this;
    }

    /**
     * Takes one value for all eight entries, or exactly eight values. Any other length leaves the
     * stored radii unchanged, which is all zeros if none were set before.
     */
    public LiveTextView setCornerRadii(float... cornerRadii) {
        if (this.cornerRadii == null) {
            this.cornerRadii = new float[8];
        }

        if (cornerRadii.length == 1) {
            for (int i = 0; i < 8; i++) {
                SafeArrays.setFloat(this.cornerRadii, i, cornerRadii[0]);
            }

        } else if (cornerRadii.length == 8) {
            System.arraycopy(cornerRadii, 0, this.cornerRadii, 0, cornerRadii.length);
        }
        return this;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        updateBackground();

        // A view disabled before layout had no background when its state changed, so the disabled
        // colour is applied now that the background exists.
        if (!isEnabled()) {
            drawableStateChanged();
        }
    }
}
