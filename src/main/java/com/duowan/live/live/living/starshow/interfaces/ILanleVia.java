/*
 * Declares ILanleVia, holding only an empty nested Presenter interface.
 */
package com.duowan.live.live.living.starshow.interfaces;

public interface ILanleVia {

    interface Presenter {

    }
}
