/*
 * Marker interface that adds nothing beyond IBaseModel.
 */
package com.dallevex.live.textwidget.model

interface IStickerModel : IBaseModel
