/*
 * Declares an empty listener interface, with no methods for implementers to provide.
 */
package com.dallevex.live.sytavex.widget;

public interface ImageUtil$ImageLoadListener {}
