/*
 * Renders single-style text with a stroke outline and a typewriter reveal. bind resets all state,
 * measures the text with the shared paint, builds the full layout and counts the characters that
 * are actually shown. draw, when animation is on, calls updateVisibleText, which works out from
 * elapsed time how many leading characters to show and rebuilds the layout for that prefix. The
 * layout is then painted twice with the same paint, stroke first and fill second.
 */
package app.render5;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import math.MathUtils2;

public class TypewriterLayout {

    public Layout layout;

    public TextPaint paint;

    /**
     * Chainable settings read by bind and buildLayout; each setter returns the same instance. A
     * negative width or maxWidth means "use the measured text width".
     */
    public static class TypewriterConfig {
        public String text;
        public int textSize;

        public int fillColor;
        public int strokeColor;
        public int strokeWidth;

        public int startDelayMs;
        public int perCharMs;
        public int width;
        public int maxWidth;
        public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        public boolean animate;
        public boolean useBoring = true;
        public boolean fakeBold;

        public TypewriterConfig setText(String text) {
            this.text = text;
            return this;
        }

        public TypewriterConfig setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public TypewriterConfig setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public TypewriterConfig setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public TypewriterConfig setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public TypewriterConfig setWidth(int width) {
            this.width = width;
            return this;
        }

        public TypewriterConfig setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public TypewriterConfig setAlignment(Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public TypewriterConfig setPerCharMs(int perCharMs) {
            this.perCharMs = perCharMs;
            return this;
        }

        public TypewriterConfig setStartDelay(int startDelayMs) {
            this.startDelayMs = startDelayMs;
            return this;
        }

        public TypewriterConfig setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public TypewriterConfig setUseBoring(boolean useBoring) {
            this.useBoring = useBoring;
            return this;
        }

        public TypewriterConfig setFakeBold(boolean fakeBold) {
            this.fakeBold = fakeBold;
            return this;
        }
    }


    public TypewriterLayout() {
        // This one paint is used for measuring, for building layouts and for both draw passes, so
        // its style and colour change on every draw.
        paint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public TypewriterConfig config;
    public float measuredWidth, measuredHeight;
    /**
     * 0 means "not started"; the first updateVisibleText call after bind stamps the current time.
     */
    public long startTime;
    public int totalCharCount;
    /**
     * The count the current layout was built for, which lets unchanged frames skip rebuilding.
     */
    public int shownCount;

    public final void updateVisibleText() {
        long curTime = SystemClock.elapsedRealtime();
        if (startTime <= 0) {
            startTime = curTime;
        }
        long elapsedTime = curTime - startTime - config.startDelayMs;
        // While still within startDelayMs, the layout is dropped so draw paints nothing.
        if (elapsedTime < 0) {
            layout = null;
            return;
        }
        // perCharMs is spread over the whole text: the step is perCharMs / totalCharCount, clamped
        // to at least 1 ms. For example, 1000 ms over 10 characters gives 100 ms per character, so
        // an elapsed time of 250 ms shows 250/100+1 = 3 characters. With no characters the count
        // clamps to 0, equals shownCount, and nothing is built.
        int visibleCount = (int) (elapsedTime / MathUtils2.atLeastInt(config.perCharMs / MathUtils2.atLeastInt(totalCharCount, 1), 1)) + 1;
        visibleCount = Math.min(visibleCount, totalCharCount);
        if (shownCount == visibleCount) {
            return;
        }

        shownCount = visibleCount;
        // Once every counted character is due, the full text is used instead of a substring.
        String displayText = visibleCount >= totalCharCount ? config.text : config.text.substring(0, visibleCount);
        buildLayout(displayText);
    }

    public void draw(Canvas canvas) {
        // Without animation, the layout built in bind is drawn unchanged on every frame.
        if (config.animate) {
            updateVisibleText();
        }
        if (layout == null) {
            return;
        }
        drawLayouts(canvas);
    }

    private void drawLayouts(Canvas canvas) {
        // stroke
        paint.setColor(config.strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        layout.draw(canvas);

        // fill glyph
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.fillColor);
        layout.draw(canvas);
    }

    public void bind(TypewriterConfig config) {
        // Rebinding clears the timer and counts, so a new config restarts the reveal from the
        // beginning.
        measuredHeight = measuredWidth = 0;
        startTime = 0;
        shownCount = totalCharCount = 0;
        layout = null;
        this.config = config;
        if (TextUtils.isEmpty(config.text))
            return;
        paint.setTextSize(config.textSize);
        paint.setStrokeWidth(config.strokeWidth);
        paint.setFakeBoldText(config.fakeBold);
        // This measured width becomes the layout width whenever config.width is negative.
        measuredWidth = paint.measureText(config.text);
        // A fixed width of 0 leaves no layout and totalCharCount at 0, so draw paints nothing.
        if (getFixedWidth() <= 0)
            return;
        buildLayout(config.text);
        // Characters hidden by the first line's ellipsis are not counted, so the reveal ends at
        // the last visible character. For example, 20 characters with 5 ellipsized gives 15.
        totalCharCount = config.text.length() - layout.getEllipsisCount(0);
        measuredHeight = layout.getHeight();
    }

    public final void buildLayout(String text) {
        // The boring path makes a single line truncated with an ellipsis at the fixed width.
        // isBoring returns null for text it cannot lay out that way, and empty metrics are then
        // used instead. The static path wraps the text at the fixed width.
        if (config.useBoring) {
            BoringLayout.Metrics metrics = BoringLayout.isBoring(text, paint);
            if (metrics == null)
                metrics = new BoringLayout.Metrics();
            layout = BoringLayout.make(text, paint,
                    (int) getFixedWidth(), config.alignment, 1, 0, metrics, false,
                    TextUtils.TruncateAt.END, (int) getFixedWidth());
        } else {
            layout = new StaticLayout(text, paint, (int) getFixedWidth(), config.alignment, 1, 0, false);
        }
    }

    public float getFixedWidth() {
        // A config width of 0 or more is used as-is, including 0; a negative one falls back to the
        // measured width; with no config the result is 0.
        return config != null ? config.width >= 0 ? config.width : measuredWidth : 0;
    }

    /**
     * Follows the same rule as getFixedWidth but reads maxWidth.
     */
    public float getMaxWidth() {
        return config != null ? config.maxWidth >= 0 ? config.maxWidth : measuredWidth : 0;
    }
}
