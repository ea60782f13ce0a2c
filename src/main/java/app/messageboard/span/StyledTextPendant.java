/*
 * Builds a styled text segment from MsgCommDecoText, giving its whole string one opaque color and
 * one absolute pixel size.
 */
package app.messageboard.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.duowan.HUYA.MsgCommDecoText;
import com.dallevex.messageboard.pendant.IPendant;

/**
 * 带样式的Text，不含其他表情信息
 */
public class StyledTextPendant implements IPendant {

	public MsgCommDecoText decoText;

	public StyledTextPendant(MsgCommDecoText decoText) {
		this.decoText = decoText;
	}

	@Override
	public SpannableString buildSpan(TextView textView) {
		float fontSize;
		// iSize is a percentage of the view's text size, e.g. 42 px at 50 gives 21 px; 0 or less
		// keeps 42 px.
		if (decoText.iSize <= 0) {
			fontSize = textView.getTextSize();
		} else {
			fontSize = textView.getTextSize()*decoText.iSize/100;
		}
		SpannableString spannableString = new SpannableString(decoText.sText);
		// Only the red, green and blue bytes of iColor are kept; alpha is forced to 255, so the
		// text is always opaque.
		int color = Color.argb(255, Color.red(decoText.iColor), Color.green(decoText.iColor), Color.blue(decoText.iColor));
		spannableString.setSpan(new ForegroundColorSpan(color), 0, decoText.sText.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// The float size is truncated to whole pixels, e.g. 21.6 becomes 21.
		spannableString.setSpan(new AbsoluteSizeSpan((int)fontSize), 0, decoText.sText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

}
