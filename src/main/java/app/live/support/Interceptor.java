package app.live.support;

import android.content.Context;

import com.draviria.krouter.KRBuilder;

/**
 * Consulted by the router before each navigation, in the order added; returning true takes the
 * route over and ends the navigation.
 */
public interface Interceptor {

    boolean onIntercept(Context context, KRBuilder builder);
}
