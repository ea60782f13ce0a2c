/*
 * Declares two Glide module callbacks: one adjusts GlideBuilder options, the other registers
 * components in the Registry.
 */
package app.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule
{
    void applyOptions(Context context, GlideBuilder builder);
    void registerComponents(Context context, Glide glide, Registry registry);
}
