package com.dallevex.videoedit.selector.interfaces;

import com.dallevex.videoedit.selector.entity.LocalMedia;

/**
 * Filters the media that the selector offers: true leaves the item out.
 */
public interface OnQueryFilterListener {

    boolean onFilter(LocalMedia localMedia);
}
