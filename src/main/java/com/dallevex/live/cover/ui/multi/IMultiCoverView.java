/*
 * Declares the view callback that receives a list of cover items to display.
 */
package com.dallevex.live.cover.ui.multi;

import cover.CoverItem;

import com.dallevex.live.cover.ui.base.ICoverView;

import java.util.List;

public interface IMultiCoverView extends ICoverView {
    void showCoverList(List<CoverItem> coverItems);
}
