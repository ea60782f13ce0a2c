/*
 * Prop data that adds the animation source string to the rect handed to the base class.
 */
package app.render5;

import android.graphics.RectF;

import renderer.PropData;

public class WebpAnimData extends PropData {

    public String source;

    public WebpAnimData(RectF rect, String source) {
        super(rect);
        this.source = source;
    }
}
