package app.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * Shows a resource that holds a bitmap with a drawable transition: the bitmap the subclass takes
 * out of the resource is wrapped in a drawable for the drawable transition.
 */
public abstract class TransitionBase<T> implements TransitionFactory<T> {
    public final TransitionFactory<Drawable> drawableTransitionFactory;

    public TransitionBase(TransitionFactory<Drawable> drawableTransitionFactory) {
        this.drawableTransitionFactory = drawableTransitionFactory;
    }

    public abstract Bitmap transform(T data);

    @Override
    public Transition<T> buildTransition(DataSource dataSource, boolean isFirstResource) {
        final Transition<Drawable> drawableTransition = drawableTransitionFactory.buildTransition(dataSource, isFirstResource);
        return new Transition<T>() {
            @Override
            public boolean transition(T current, TransitionAdapter adapter) {
                Drawable drawable = new BitmapDrawable(adapter.getView().getResources(), transform(current));
                return drawableTransition.transition(drawable, adapter);
            }
        };
    }
}
