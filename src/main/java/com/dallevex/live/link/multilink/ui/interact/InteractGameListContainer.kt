/*
 * Shows the interactive games as a four-column grid, fetching the list through Callback each time
 * this container becomes visible and passing taps back as onGameSelected. The chosen uuid is
 * pushed in from outside with setSelectedGameUuid, and the adapter marks the matching tile.
 */
package com.dallevex.live.link.multilink.ui.interact

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R
import com.dallevex.live.game.api.IGameListCallback
import com.dallevex.live.game.api.InteractGameInfo

class InteractGameListContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var adapter: InteractListAdapter? = null
    var callback: Callback? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.hyzs_container_link_interact_list, this)

        val rvList: RecyclerView = findViewById(R.id.rv_interact_list)
        rvList.layoutManager = GridLayoutManager(context, 4)
        adapter = InteractListAdapter().apply {
            rvList.adapter = this
            setOnItemClick { item, _ ->
                callback?.onGameSelected(item)
            }
        }
    }

    /**
     * Always asks for a forced refresh and replaces the adapter's data with whatever list the
     * callback returns.
     */
    private fun requestGameList() {
        callback?.requestGameListData(true) { interactGameGameList ->
            adapter?.setDatas(interactGameGameList)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Ancestor visibility changes also reach this method; the changedView check limits
        // refetching to this container's own visibility.
        if (changedView == this && visibility == View.VISIBLE) {
            requestGameList()
        }
    }

    fun setSelectedGameUuid(gameUuid: String?) {
        adapter?.selectedGameUuid = gameUuid
    }

    interface Callback {
        fun onGameSelected(gameInfo: InteractGameInfo)

        fun requestGameListData(forceRefresh: Boolean, callback: IGameListCallback?)

        val currentGameInfo: InteractGameInfo?
    }
}
