/*
 * Empty interface that declares no members.
 */
package com.dallevex.live.textwidget.presenter

interface IStickerTabPresenter
