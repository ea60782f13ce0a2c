/*
 * Checks that CustomProgressBar's onDraw writes the progress as a percentage label, drawing onto a
 * Canvas whose drawText records each string instead of painting it.
 */
package com.duowan.live.base;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The upload progress bar draws its percentage label. */
@RunWith(RobolectricTestRunner.class)
public class CustomProgressBarTest {

    @Test
    public void aRedrawShowsThePercentage() {
        final List<String> drawn = new ArrayList<>();
        // The 200x20 bitmap only gives the canvas a surface; the override keeps each drawText
        // call's text in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        CustomProgressBar bar = new CustomProgressBar(RuntimeEnvironment.getApplication(), null,
                android.R.attr.progressBarStyleHorizontal);
        bar.setProgress(45);
        bar.onDraw(canvas);
        // Progress 45 must produce exactly one label, "45%"; any extra drawText call would make
        // the list differ.
        assertEquals("[45%]", drawn.toString());
    }
}
