/*
 * Turns a local drawable resource into a chat segment: the bitmap is taken from the shared
 * BitmapCache by resource id, scaled into a drawable for the TextView's context, and laid over the
 * whole text as a bottom-aligned image span.
 */
package app.messageboard.span;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import common.util.BitmapCache;

import com.dallevex.messageboard.pendant.IPendant;
import com.dallevex.messageboard.utils.BitmapDrawableHelper;

import app.span.AlignedImageSpan;

/**
 * 将资源图片（非网络图片）转换为Span对象
 */
public class ResourcePendant implements IPendant {

	public String text;
	public int resourceId;

	public ResourcePendant(String text, int resourceId) {
		this.text = text;
		this.resourceId = resourceId;
	}

	@Override
	public SpannableString buildSpan(TextView textView) {
		SpannableString spannableString = new SpannableString(text);
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(resourceId);
		Drawable drawable = BitmapDrawableHelper.createScaledDrawable(textView.getContext(), bitmap);
		// ALIGN_BOTTOM puts the image's bottom on the line's bottom.
		AlignedImageSpan imageSpan = new AlignedImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

}
