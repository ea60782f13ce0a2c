/*
 * Applies spans to a Spannable and sets it again on a TextView that is held only weakly, so a
 * pending span does not keep the view alive. applySpanAsync posts applySpan to the main thread
 * through ThreadUtils, and applySpanOffset shifts the range by the text length recorded at
 * construction.
 */
package app.text;

import android.text.Spannable;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.ThreadUtils;

import java.lang.ref.WeakReference;

/**
 * 通过 ThreadUtils 设置 span，并持有 TextView 的弱引用
 * 可以使用这个类的 {@link #applySpanAsync(Object, int, int, int)} 设置 span
 * 这个类保存创建时文字的长度，可以使用 {@link #applySpanOffset(Object, int, int, int)} 按该长度偏移设置 Span
 */
public class SpanApplier {
    public final Spannable spannable;
    public final int length;
    public final WeakReference<TextView> viewRef;

    public SpanApplier(TextView textView, Spannable spannable) {
        viewRef = new WeakReference<>(textView);
        this.spannable = spannable;
        // The length is recorded only here; later growth of the spannable does not update it.
        length = spannable.length();
    }

    /**
     * If the view has been collected, the spannable is left unchanged. An out-of-range start or
     * end is caught, so neither setSpan nor setText takes effect for it.
     */
    public final void applySpan(Object span, int start, int end, int spanFlag) {
        TextView tv = viewRef.get();
        if (null == tv) {
            return;
        }
        try {
            spannable.setSpan(span, start, end, spanFlag);
            tv.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (IndexOutOfBoundsException e) {
            L.error("setAbsoluteSpan error");
        }
    }

    public void applySpanAsync(final Object span, final int start, final int end, final int spanFlag) {
        // The view is looked up when the posted task runs, not when it is queued.
        ThreadUtils.runOnMainThread(() -> applySpan(span, start, end, spanFlag));
    }

    public void applySpanOffset(Object span, int start, int end, int spanFlag) {
        // With a recorded length of 5, start 0 and end 3 become 5 and 8, so the range fits only if
        // text was appended after construction; otherwise applySpan catches the
        // IndexOutOfBoundsException.
        applySpanAsync(span, start + length, end + length, spanFlag);
    }


}
