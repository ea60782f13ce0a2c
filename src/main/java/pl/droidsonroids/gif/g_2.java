package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class g_2
{
    /**
     * Passes the loop count to the drawable if it is a {@link GifDrawable}.
     *
     * @param loopCount     loop count read from the attributes
     * @param maybeDrawable drawable of the view, may be of any type or null
     */
    public static void a(int loopCount, Drawable maybeDrawable)
    {
        if (maybeDrawable instanceof GifDrawable)
            ((GifDrawable) maybeDrawable).setLoopCount(loopCount);
    }

    public static final List<String> a = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Scale of a resource for this display. For example, a 320 dpi resource on a 480 dpi screen
     * gives 1.5. Returns 1 when either density is unknown or the resource has no density.
     */
    public static float b(Resources resources, int id)
    {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        int resourceDensity = value.density;
        // An unspecified resource density counts as the baseline 160 dpi.
        if (resourceDensity == TypedValue.DENSITY_DEFAULT)
            resourceDensity = DisplayMetrics.DENSITY_DEFAULT;
        else if (resourceDensity == TypedValue.DENSITY_NONE)
            resourceDensity = 0;
        int displayDensity = resources.getDisplayMetrics().densityDpi;
        if (resourceDensity > 0 && displayDensity > 0)
        {
            return displayDensity / (float) resourceDensity;
        }

        return 1;
    }

    /**
     * With no attributes, or in the layout editor, returns defaults: no loop count and no resource
     * ids.
     */
    public static a_2 c(ImageView imageView, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        if (attrs != null && !imageView.isInEditMode())
        {
            a_2 attributes = new a_2(imageView, attrs, defStyleAttr, defStyleRes);
            // Runs after the a_2 constructor, which may already have set both drawables, so the
            // loop count reaches them.
            if (attributes.b >= 0)
            { //support loop count when declared in XML and src is gif
                a(attributes.b, imageView.getDrawable());
                a(attributes.b, imageView.getBackground());
            }
            return attributes;
        } else
        {
            return new a_2();
        }
    }

    /**
     * Returns false for a null uri or an unreadable stream. Other exceptions propagate.
     */
    public static boolean d(ImageView imageView, Uri uri)
    {
        if (uri == null)
            return false;

        try
        {
            imageView.setImageDrawable(new GifDrawable(imageView.getContext().getContentResolver(), uri));
            return true;
        } catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Tries to set image or background resource to {@link GifDrawable}
     *
     * @param isSrc     true if drawable is set as image drawable, false if as background drawable
     * @param id        resource id, only types "drawable", "raw", "mipmap" are handled
     * @return true if the drawable has been set, false otherwise
     */
    public static boolean e(ImageView imageView, boolean isSrc, int id)
    {
        // The type is checked before decoding, so other resource types are left for the view's
        // normal handling.
        Resources resources = imageView.getResources();
        if (resources != null)
        {
            try
            {
                String typeName = resources.getResourceTypeName(id);
                if (!g_2.a.contains(typeName))
                {
                    return false;
                }
                GifDrawable drawable = new GifDrawable(resources, id);
                if (isSrc)
                {
                    imageView.setImageDrawable(drawable);
                } else
                {
                    imageView.setBackground(drawable);
                }
                return true;
            } catch (IOException | Resources.NotFoundException e)
            {
                return false;
            }
        } else
        {
            return false;
        }
    }

    public static class b_2
    {
        public boolean a;
        public final int b;

        public b_2(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes)
        {
            // Indexes 0 and 1 below follow the order of this attribute array. Reordering the array
            // swaps the values read.
            final TypedArray array = view.getContext().obtainStyledAttributes(attrs,
                    new int[]{
                            R.attr.freezesAnimation,
                            R.attr.loopCount,
                    }, defStyleAttr, defStyleRes);
            a = array.getBoolean(0, false);
            // -1 means no loop count was declared.
            b = array.getInt(1, -1);
            array.recycle();
        }

        public b_2()
        {
            a = false;
            b = -1;
        }
    }

    public static class a_2 extends b_2
    {
        public static int a(ImageView imageView, AttributeSet attrs, boolean isSrc)
        {
            // 0 means the attribute is absent. Calling e below may already set the drawable on the
            // view.
            int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSrc ? "src" : "background", 0);

            if (resourceId > 0)
            {
                String typeName = imageView.getResources().getResourceTypeName(resourceId);
                //the id is kept only when it could not be set as a GifDrawable
                if (g_2.a.contains(typeName) && !g_2.e(imageView, isSrc, resourceId))
                {
                    return resourceId;
                }
            }
            return 0;
        }

        /**
         * Resource ids left for the caller to apply: c for src, d for background, and 0 when
         * nothing is left.
         */
        public final int c;
        public final int d;

        public a_2(ImageView view, AttributeSet attrs, int defStyleAttr, int defStyleRes)
        {
            super(view, attrs, defStyleAttr, defStyleRes);
            c = a(view, attrs, true);
            d = a(view, attrs, false);
        }

        public a_2()
        {
            super();
            c = d = 0;
        }
    }
}
