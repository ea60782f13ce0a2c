/*
 * Builds a chat badge segment: it formats label and number into text, then asks FansIconHelper for
 * an image span 20dp square, adjusted by level, timestamp, offsets and enabled, and lays it over
 * the whole string.
 */
package app.messageboard.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.message.board.FansIconHelper;

import com.dallevex.messageboard.pendant.IPendant;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.Locale;

/**
 * 固定尺寸为20dp的铭牌图片+text
 */
public class ImageTextPendant implements IPendant {
	public String formatPattern;
	public long timestamp;
	public int number;
	public String label;
	public int level;
	public boolean enabled;
	public int offsetX;
	public int offsetY;

	public ImageTextPendant(String formatPattern, int level, int number, String label, long timestamp, boolean enabled, int offsetX, int offsetY) {
		this.formatPattern = formatPattern;
		this.number = number;
		this.label = label;
		this.timestamp = timestamp;
		this.level = level;
		this.enabled = enabled;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public SpannableString buildSpan(TextView textView) {
		// Label fills the first format argument and number the second, e.g. "%s%d" with "fan" and
		// 3 gives "fan3"; Locale.US keeps digits ASCII.
		String str = String.format(Locale.US, formatPattern, label, number);
		SpannableString spanString = new SpannableString(str);
		// 把铭牌（图片）放入text中
		int height = DensityUtil.dpToPx(textView.getContext(), 20.0F);
		ImageSpan imageSpan = FansIconHelper.buildSpan(textView, timestamp, level, number, offsetY, offsetX, label, enabled, height, height);
		// With no span returned, the formatted text is returned plain.
		if (imageSpan != null) {
			spanString.setSpan(imageSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return spanString;
	}

}
