/*
 * Clickable text span that always paints in one color with an optional underline, and whose
 * background switches between selectedBackground and a transparent color resource by the selected
 * flag; onClick is left to subclasses.
 */
package ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import androidx.core.content.ContextCompat;

public abstract class HighlightSpan extends ClickableSpan {
	private int color;
	private int selectedBackground;
    private int defaultBackground = ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_transparent);
	private boolean selected;
    private boolean underlined;

	public HighlightSpan(int color, int selectedBackground, boolean underlined) {
        this.underlined = underlined;
		this.color = color;
		this.selectedBackground = selectedBackground;
	}

	/**
	 * Only stores the flag; the background changes when the text is next drawn.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(underlined);
		paint.setColor(color);
		paint.bgColor = selected ? selectedBackground : defaultBackground;
	}
}
