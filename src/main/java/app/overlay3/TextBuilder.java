/*
 * Creates text views for template elements, scaling font size, box size and offsets from design
 * space to screen pixels and placing them through applyGravity. buildIconTextView adds an icon,
 * drawn as an ImageSpan over placeholder spaces, stores a TextSpanTag in the view's tag and adds
 * the view to the caller's list. applyIconSpan later rebuilds that span around text cut to the
 * measured width, reusing the tagged span and alignment.
 */
package app.overlay3;

import app.sticker7.StickerFileUtils;
import app.util.TextMeasureUtils;
import app.display.SizeUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.anchor.themesdk.themeview.MarqueeTextView;

import app.template.Template;
import app.util.BitmapUtils2;
import app.theme.ThemeManager;

import java.io.File;
import java.util.List;

public class TextBuilder extends AnchorHelper {
    /**
     * Carries the untouched text, the current spannable, the icon span and its side, so the icon
     * text can be rebuilt later.
     */
    public static class TextSpanTag {
        public String text;
        public SpannableString spannable;
        public ImageSpan span;
        public String alignment;

        public TextSpanTag(String text, SpannableString spannable, ImageSpan span, String alignment) {
            this.text = text;
            this.spannable = spannable;
            this.span = span;
            this.alignment = alignment;
        }

        public String getAlignment() {
            return alignment;
        }

        public String getText() {
            return text;
        }

        public ImageSpan getSpan() {
            return span;
        }

        public SpannableString getSpannable() {
            return spannable;
        }
    }
    /**
     * The view is attached to the container before it is returned. Color.parseColor throws
     * IllegalArgumentException for a colour string it cannot parse.
     */
    public TextView buildTextView(Template.TemplateElement item, ViewConfig config) {
        TextView textView;
        if (item.isCanMarquee()) {
            textView = new MarqueeTextView(config.getContext());
            ((MarqueeTextView) textView).setMarqueeEnable(true);
        } else {
            textView = new TextView(config.getContext());
        }
        textView.setText(item.getContent());
        textView.setTextColor(Color.parseColor(item.getColor()));

        // Font size scales by height only: 24 at design height 1280 on a 1920-high screen gives
        // 36, truncated to int before SizeUtils converts it.
        float fontSize = (float) item.getFontSize() / config.getDesignHeight() * config.getScreenHeight();
        textView.setTextSize(SizeUtils.getTextSizePx(config.getContext(), (int) fontSize));
        Typeface typeface = StickerFileUtils.loadTypeface(item.getTypefacePath());
        textView.setTypeface(typeface);
        Paint paint = textView.getPaint();
        // Any other weight value clears fake bold.
        if ("blod".equals(item.getFontWeight())) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
        // Each later setGravity replaces this value, so CENTER_VERTICAL stays only when the
        // alignment is not left, center or right.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if ("left".equals(item.getAlignment())) {
            textView.setGravity(Gravity.LEFT);
        } else if ("center".equals(item.getAlignment())) {
            textView.setGravity(Gravity.CENTER);
        } else if ("right".equals(item.getAlignment())) {
            textView.setGravity(Gravity.RIGHT);
        }

        int w = config.getScreenWidth() * item.getWidth() / config.getDesignWidth();
        int h = config.getScreenHeight() * item.getHeight() / config.getDesignHeight();
        FrameLayout.LayoutParams lp;
        int count = item.getLines();
        int margin = 0;
        // A single line gets a box twice the scaled height, and marginY drops by half that height.
        // With h = 60 the box is 120 high and, for a top anchor, moves up 30, so the original box
        // sits centred in it. Zero or negative line counts leave the line count unset.
        if (count == 1) {
            textView.setLines(count);
            margin = h / 2;
            lp = new FrameLayout.LayoutParams(w, h + h);
        } else if (count > 1) {
            textView.setLines(count);
            lp = new FrameLayout.LayoutParams(w, h);
        } else {
            lp = new FrameLayout.LayoutParams(w, h);
        }
        int marginX = config.getScreenWidth() * item.getX() / config.getDesignWidth();
        int marginY = config.getScreenHeight() * item.getY() / config.getDesignHeight() - margin;
        String anchor = item.getPosition();
        applyGravity(anchor, lp, marginX, marginY);
        config.getContainer().addView(textView, lp);
        textView.setVisibility(item.isVisible() ? View.VISIBLE : View.INVISIBLE);
        return textView;
    }

    /**
     * Builds the plain text view, then swaps in icon text when an icon path is set. Only left and
     * right icon alignments add the span, set the tag and append the view to textViews; any other
     * alignment leaves the plain text.
     */
    public TextView buildIconTextView(Template.TemplateElement item, ViewConfig config, List<TextView> textViews) {
        TextView textView = buildTextView(item, config);
        if (!TextUtils.isEmpty(item.getIcPath())) {
            textView.measure(0, 0);
            String original = textView.getText().toString().trim();
            Drawable drawable = BitmapUtils2.decodeDrawable(ThemeManager.getResourceDir() + File.separator + item.getIcPath());
            // The icon is a square one text line high.
            drawable.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());
            ImageSpan span = null;
            SpannableString spannable = null;
            String alignment = item.getIcAlignment();
            if ("left".equals(alignment)) {
                // The two leading spaces are the placeholder the span covers; the right case uses
                // two trailing spaces.
                spannable = new SpannableString("  " + item.getContent().trim());
                span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            } else if ("right".equals(alignment)) {
                spannable = new SpannableString(item.getContent().trim() + "  ");
                int end = spannable.length();
                span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, end - 2, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            }
            if (spannable != null) {
                textView.setTag(new TextSpanTag(original, spannable, span, alignment));
                textViews.add(textView);
            }
        }
        return textView;
    }

    /**
     * Returns null for alignments other than left and right, leaving the text view untouched; the
     * caller sets the returned text. Uses a single-space placeholder, unlike the two spaces in
     * buildIconTextView.
     */
    public SpannableString applyIconSpan(TextView textView, String alignment, String original, ImageSpan span) {
        int count = TextMeasureUtils.measureFitCount(original, textView.getPaint(), textView.getMaxWidth());
        SpannableString spannable = null;
        // Text longer than what fits in maxWidth is cut two characters short of the fit to leave
        // room for the icon: 12 characters with a fit of 10 keep 8.
        if (original.length() > count) {
            original = original.substring(0, count - 2);
        }
        if ("left".equals(alignment)) {
            spannable = new SpannableString(" " + original);
            spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if ("right".equals(alignment)) {
            spannable = new SpannableString(original + " ");
            int end = spannable.length();
            spannable.setSpan(span, end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (spannable != null) {
            // The tag now holds the shortened text.
            textView.setTag(new TextSpanTag(original, spannable, span, alignment));
        }
        return spannable;
    }
}
