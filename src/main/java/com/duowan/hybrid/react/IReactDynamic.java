/*
 * Declares a keyed boolean switch lookup that takes a fallback value.
 */
package com.duowan.hybrid.react;

public interface IReactDynamic  {

    boolean isEnabled(String key, boolean defaultValue);
}
