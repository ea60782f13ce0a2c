/*
 * Connects a sticker tab view to a StickerModel. loadStickers asks the model to load and passes
 * this presenter as the callback, and onSuccess forwards the list to the view. The view is held
 * only through a weak reference, so results that arrive after it has been collected are dropped.
 * The model shares the presenter's lifecycle owner.
 */
package app.sticker3

import androidx.lifecycle.LifecycleOwner
import sticker2.StickerModel
import com.duowan.live.common.framework.BasePresenter
import com.dallevex.live.textwidget.bean.TabStickerInfo
import com.dallevex.live.textwidget.model.IStickerCallBack
import com.dallevex.live.textwidget.presenter.IStickerTabPresenter
import com.dallevex.live.textwidget.view.IStickerTabView
import java.lang.ref.WeakReference

class StickerTabPresenter(iStickerTabView: IStickerTabView, lifecycleOwner: LifecycleOwner?) :
    BasePresenter(lifecycleOwner), IStickerTabPresenter, IStickerCallBack<List<TabStickerInfo>> {

    val presenter = StickerModel(lifecycleOwner)
    val viewRef = WeakReference(iStickerTabView)

    fun loadStickers(refresh: Boolean) {
        presenter.loadStickers(this, refresh)
    }

    override fun onSuccess(t: List<TabStickerInfo>) {
        viewRef.get()?.onSuccess(t)
    }

    fun notifyUpdate() {
        viewRef.get()?.onUpdate()
    }
}
