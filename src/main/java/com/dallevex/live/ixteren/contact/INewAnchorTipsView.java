/*
 * Contract for a view that displays a single tip message string.
 */
package com.dallevex.live.ixteren.contact;

public interface INewAnchorTipsView {
    void showTips(String msg);
}
