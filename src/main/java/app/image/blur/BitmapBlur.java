/*
 * The blur works on a mutable copy, which a RenderScript allocation reads and its result is
 * written back into.
 */
package app.image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Gaussian blur of a bitmap through RenderScript.
 */
public class BitmapBlur {

    /**
     * A blurred copy of bitmap; radius is clamped to the 1..25 that ScriptIntrinsicBlur takes.
     */
    public static Bitmap renderScriptBlur(Context context, Bitmap bitmap, int radius) {
        // The input bitmap is never changed; the ARGB_8888 copy is both the blur's source and the
        // returned bitmap.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, output);
            Allocation result = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());
            // Example: a radius of 40 becomes 25, and 0 or a negative radius becomes 1.
            script.setRadius(Math.max(1, Math.min(25, radius)));
            script.setInput(input);
            script.forEach(result);
            result.copyTo(output);
        } finally {
            // The RenderScript context is destroyed even when a step throws, and the exception
            // still reaches the caller.
            rs.destroy();
        }
        return output;
    }
}
