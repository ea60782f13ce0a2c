/*
 * Paints a TextView's background itself as a PaintDrawable with rounded corners and either a solid
 * colour or a linear gradient, set from custom XML attributes, with separate colours for the
 * pressed and disabled states. readAttributes fills cornerRadii, colors, pressColors,
 * colorPercents and angle during construction. onSizeChanged then stores the measured size and
 * calls updateBackground, which creates the drawable on first use and later updates it in place.
 * drawableStateChanged switches the drawable's paint between the disabled, pressed and normal
 * colours as the state changes, building the pressed gradient lazily and reusing it until the next
 * resize.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.duowan.live.R;

public class SaveTextView extends TextView {
    public static final String TAG = "SaveTextView";

    public SaveTextView(Context context) {
        this(context, null);
    }
    
    public SaveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        readAttributes(attrs);
    }

    /** UI变化时使用之前的圆角矩形，这时需要重新设置 */
    public int    width;
    /**
     * width and height stay zero until onSizeChanged reports the laid-out size; both supply the
     * gradient's end points.
     */
    public int    height;
    /**
     * Zero turns the disabled colour off, so a disabled view keeps its normal or pressed colours.
     */
    public int    disabledColor = Color.LTGRAY;

    public float[]        cornerRadii;        // 圆角半径
    public int[]        colors;            // 背景的渐变或单色
    public int[]         pressColors;            // 按压下背景的渐变或单色
    public int         angle;            // 渐变角度
    public float[]            colorPercents;        // 渐变颜色位置
    public LinearGradient    gradient;        // 渐变效果
    public LinearGradient    pressGradient;        // 渐变效果

    public PaintDrawable    drawable;            // 绘制背景
    
    /**
     * 更新背景样式
     */
    public void updateBackground() {
        // A gradient needs the view size for its end points, so nothing is built before layout.
        if (width == 0 || height == 0) {
            return;
        }
        
        // Cleared so the next press builds the pressed gradient again for the current size.
        pressGradient = null;
        
        // With neither radii nor colours set, the view keeps whatever background it already had.
        if (cornerRadii == null && colors == null) {
            return;
        }
        
        boolean newCreate = false;
        if (drawable == null) {
            drawable = new PaintDrawable();
            newCreate = true;
        }
        
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        }
        
        Paint paint = drawable.getPaint();
        if (paint != null && colors != null) {
            // One colour paints solid and drops any shader; two or more build the normal gradient.
            if (colors.length == 1) {
                paint.setColor(colors[0]);
                paint.setShader(null);
            } else {
                gradient = createGradient(false);
                paint.setShader(gradient);
            }
        }

        // Only the first drawable is installed as the background; later calls change that same
        // drawable and just redraw it.
        if (newCreate)
            setBackground(drawable);
        else
            drawable.invalidateSelf();
    }
    
    /**
     * 创建渐变效果
     * @param isPress 是否是按压下样式
     */
    public final LinearGradient createGradient(boolean isPress) {
        int x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        // Reduces the field itself, so 450 becomes 90. An angle such as 30 then fails the check
        // and null is returned, which leaves the paint without a shader.
        this.angle %= 360;
        if (angle % 45 != 0) {
            Log.e(TAG, "<gradient> tag requires 'angle' attribute to "
                    + "be a multiple of 45");
            return null;
        }
        
        // The chosen array must be non-null; both callers check colors or pressColors before
        // calling.
        int[] gradientColors = isPress ? pressColors : colors;
        float[] positions = this.colorPercents;
        if (positions != null && gradientColors.length != positions.length) {
            Log.e(TAG, "color and colorPercent arrays must be of equal length");
            positions = null;
        }

        // (0,0) is the top-left and y grows downward, so 0 runs left to right, 90 bottom to top,
        // 180 right to left and 270 top to bottom. With width 200, height 80 and angle 45, the
        // gradient starts at (0,80) and ends at (200,0), bottom-left to top-right.
        switch (this.angle) {
            case 0:
                x1 = width;
                break;
            case 45:
                y0 = height;
                x1 = width;
                break;
            case 90:
                y0 = height;
                break;
            case 135:
                x0 = width;
                y0 = height;
                break;
            case 180:
                x0 = width;
                break;
            case 225:
                x0 = width;
                y1 = height;
                break;
            case 270:
                y1 = height;
                break;
            case 315:
                x1 = width;
                y1 = height;
                break;
        }
        
        // Pressed colours reuse the same colorPercents; on a count mismatch the colours are spaced evenly.
        if (isPress)
            return new LinearGradient(x0, y0, x1, y1, pressColors, positions, Shader.TileMode.CLAMP);
        return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
    }
    
    /**
     * The indices below are positions in the int array passed to obtainStyledAttributes: 0 angle,
     * 1 colours, 2 percents, 3 pressed colours, 4 bottom-left, 5 bottom-right, 6 radius, 7
     * top-left, 8 top-right. A null attrs, as from the one-argument constructor, reads nothing.
     */
    public final void readAttributes(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(
                    attrs,
                    new int[] { R.attr.bgColorAngle,
                            R.attr.bgColors, R.attr.bgColorsPercent, R.attr.bgPressColors,
                            R.attr.bottomLeftRadius, R.attr.bottomRightRadius,
                            R.attr.radius, R.attr.topLeftRadius, R.attr.topRightRadius});

            if (array != null) {
                String cs;

                // 设置圆角半径
                if (array.hasValue(6)) {
                    // A single radius wins, and the per-corner values are then ignored.
                    setCornerRadii(array.getDimensionPixelSize(6, 0));
                } else {
                    // Eight values as four x,y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left; corners not given stay 0, so only topLeftRadius
                    // of 8px gives {8,8,0,0,0,0,0,0}.
                    float[] radii = new float[8];
                    boolean set = false;

                    if (array.hasValue(7)) {
                        set = true;
                        radii[0] = radii[1] = array.getDimensionPixelSize(7, 0);
                    }
                    if (array.hasValue(8)) {
                        set = true;
                        radii[2] = radii[3] = array.getDimensionPixelSize(8, 0);
                    }
                    if (array.hasValue(5)) {
                        set = true;
                        radii[4] = radii[5] = array.getDimensionPixelSize(5, 0);
                    }
                    if (array.hasValue(4)) {
                        set = true;
                        radii[6] = radii[7] = array.getDimensionPixelSize(4, 0);
                        setCornerRadii(radii);
                    } else if (set) {
                        setCornerRadii(radii);
                    }
                }

                // 设置颜色
                if (array.hasValue(1)) {
                    cs = array.getString(1);
                    if (cs != null) {
                        // Comma-separated colour strings, so "#FF0000,#0000FF" gives two colours
                        // and therefore a gradient; Color.parseColor throws
                        // IllegalArgumentException on an entry it cannot parse.
                        String[] cs1 = cs.split(",");
                        if (cs1.length > 0) {
                            colors = new int[cs1.length];
                            for (int i = 0; i < cs1.length; i ++) {
                                colors[i] = Color.parseColor(cs1[i]);
                            }
                        }
                    }
                }

                // 设置按压颜色
                if (array.hasValue(3)) {
                    cs = array.getString(3);
                    if (cs != null) {
                        String[] cs1 = cs.split(",");
                        if (cs1.length > 0) {
                            pressColors = new int[cs1.length];
                            for (int i = 0; i < cs1.length; i ++) {
                                pressColors[i] = Color.parseColor(cs1[i]);
                            }
                        }
                    }
                }
                
                // 设置颜色百分比
                if (array.hasValue(2)) {
                    cs = array.getString(2);
                    if (cs != null){
                        String[] cs1 = cs.split(",");
                        if (cs1.length > 0) {
                            // "0,0.3,1" gives three stop positions; they should match the colour
                            // count, or createGradient drops them.
                            colorPercents = new float[cs1.length];
                            for (int i = 0; i < cs1.length; i++) {
                                colorPercents[i] = Float.parseFloat(cs1[i]);
                            }
                        }
                    }
                }
                
                // 设置角度
                if (array.hasValue(0)) {
                    // Any integer is accepted here; createGradient reduces it modulo 360 and
                    // rejects values that are not multiples of 45.
                    angle = array.getInt(0, 0);
                }
                
                // Releases the TypedArray, so no reads may follow.
                array.recycle();
            }
        }
    }
    
    /**
     * 设置圆角
     */
    public SaveTextView setCornerRadii(float... radius) {
        // 矩形模式（将每个角大小设为一致）
        if (cornerRadii == null) cornerRadii = new float[8];
        // One value fills all eight entries and eight values are copied as they are; any other
        // count leaves the current radii unchanged, all zero on first use.
        if (radius.length == 1) {
            for (int i = 0; i < 8; i++)
                cornerRadii[i] = radius[0];
        
        // 分别设置各个角的大小
        } else if (radius.length == 8) {
            System.arraycopy(radius, 0, cornerRadii, 0, radius.length);
        }
        
        return this;
    }

    /**
     * Precedence is the disabled colour, then the pressed colours, then the normal colours.
     * drawable stays null until updateBackground has run with a nonzero size, so state changes
     * before then are ignored.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        if (drawable == null) {
            return;
        }

        Paint paint = drawable.getPaint();

        // 不可用时使用禁用颜色
        if (!isEnabled() && disabledColor != 0) {
            paint.setColor(disabledColor);
            paint.setShader(null);
            drawable.invalidateSelf();

            return;
        }

        // 设置按压样式
        if (isPressed() && pressColors != null) {
            if (pressColors.length == 1) {
                paint.setColor(pressColors[0]);
                paint.setShader(null);
            } else {
                if (pressGradient == null) {
                    // Built once per size and reused; updateBackground clears it on resize. If the
                    // angle is invalid, createGradient returns null and the build is tried again
                    // on the next press.
                    pressGradient = createGradient(true);
                }
                paint.setShader(pressGradient);
            }
        } else if (colors != null && colors.length == 1) {
            paint.setColor(colors[0]);
            paint.setShader(null);
        } else {
            // Falls back to the normal gradient, which is null when no gradient was built. Without a
            // gradient the paint returns to its default colour.
            if (gradient == null) {
                paint.setColor(new Paint().getColor());
            }
            paint.setShader(gradient);
        }

        drawable.invalidateSelf();
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        updateBackground();

        // updateBackground restores the normal colours, so a disabled view needs the disabled
        // colour applied again after each resize.
        if (!isEnabled()) drawableStateChanged();
    }

}
