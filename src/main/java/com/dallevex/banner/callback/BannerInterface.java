/*
 * Interface that serves only as a namespace for an empty BannerItem class.
 */
package com.dallevex.banner.callback;

public interface BannerInterface {

    class BannerItem {
    }

}
