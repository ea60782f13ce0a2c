/*
 * Receives each ShareEvent that ShareManager forwards after adding to its count.
 */
package com.dallevex.api;

import com.dallevex.ShareEvent;

public interface IShareCallback {
    void onShareEvent(ShareEvent event);
}
