/*
 * Single-method callback for a click with no arguments and no result.
 */
package com.dallevex.live.game.tools.view;

public interface IClickCallback {

    void onClick();
}
