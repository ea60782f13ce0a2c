/*
 * Declares no methods, so implementing it requires defining nothing.
 */
package com.dallevex.game.virtual.widget;

public interface CommonDialog$DismissListener {
}
