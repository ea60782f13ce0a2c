/*
 * Wraps one non-null StickerBean in a read-only single-field holder.
 */
package app.sticker.stats

import com.dallevex.live.textwidget.bean.StickerBean

class StickerWrapper(val stickerBean: StickerBean)
