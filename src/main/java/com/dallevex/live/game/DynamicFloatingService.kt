/*
 * Exposes dynamic floating entries as a service by forwarding every call to one
 * DynamicFloatingManager, so loading, saving and releasing all act on the same manager state.
 */
package com.dallevex.live.game

import com.dallevex.live.game.gamelive.IDynamicFloatingCallback
import com.dallevex.live.game.gamelive.IDynamicFloatingService
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import floating.DynamicFloatingManager
import app.floating.data.DynamicFloatingData

/**
 * 动态浮层
 */
@InitServiceType
class DynamicFloatingService : BaseService(), IDynamicFloatingService {

    /**
     * Created on first use, so the manager is not built until one of the methods below runs, and
     * onRealese also creates it if nothing ran before.
     */
    private val mManager: DynamicFloatingManager by lazy { DynamicFloatingManager() }

    override fun getFunctionEntryList(callback: IDynamicFloatingCallback?, refresh: Boolean) {
        mManager.getFunctionEntryList(callback, refresh)
    }

    override fun initDynamicFloating() {
        mManager.initDynamicFloating()
    }

    override fun saveToolData(toolList: MutableList<DynamicFloatingData>, itemList: List<DynamicFloatingData>): Boolean {
        return mManager.saveToolData(toolList, itemList)
    }

    fun getSaveData(): List<DynamicFloatingData>? {
        return mManager.loadSavedTools()
    }

    override fun onRealese() {
        mManager.onRealese()
    }


}
