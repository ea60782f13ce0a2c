/*
 * Builds a chat line segment in which a BitmapSpan showing the given bitmap is attached over the
 * whole of the given text, sized and drawn relative to the target TextView.
 */
package app.messageboard.span;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.dallevex.messageboard.pendant.IPendant;
import com.dallevex.messageboard.utils.BitmapSpan;

/**
 * 资源图片bitmap + 普通Text
 */
public class BitmapTextPendant implements IPendant {

	public final String text;
	public final Bitmap bitmap;

	public BitmapTextPendant(String text, Bitmap bitmap) {
		this.text = text;
		this.bitmap = bitmap;
	}

	@Override
	public SpannableString buildSpan(TextView textView) {
		SpannableString spannableString = new SpannableString(text);
		BitmapSpan imageSpan = new BitmapSpan(textView.getContext(), bitmap, textView);
		// The span runs from 0 to text.length(), covering each character of the text.
		spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

}
