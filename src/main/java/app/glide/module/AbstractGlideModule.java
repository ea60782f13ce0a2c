package app.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * A base class whose component registration does nothing by default.
 */
public abstract class AbstractGlideModule {
  /**
   * Subclasses override this only when they register components; otherwise the registry is left
   * untouched.
   */
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // default impl is empty.
  }
}
