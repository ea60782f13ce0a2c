/*
 * Keeps a per-user Room database of red-dot records, refreshes it from a server config in
 * initDatabase, and answers show, consume and unconsume requests against it. initDatabase must run
 * first because it sets the dao that every other method reads. Until then, queries go through a
 * null dao and give false, an empty list or a bare RedDotData(id). The records form a parent/child
 * tree: consume and unconsume walk upward through collectAncestors to find the ids to notify,
 * while getRedDot walks downward to force a parent visible when a descendant is showing. Changes
 * reach callers through RedDotListener objects keyed by dot id.
 */
package com.dallevex.ciku.reddot

import android.annotation.SuppressLint
import androidx.room.Room
import com.duowan.HUYA.GetPresenterRedDotCfgReq
import com.duowan.HUYA.GetPresenterRedDotCfgRsp
import com.duowan.HUYA.PresenterRedDotCfg
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.ciku.reddot.dao.RedDotDao
import com.dallevex.ciku.reddot.dao.RedDotDatabase
import com.dallevex.ciku.reddot.wup.RedDotWupApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import reddot.RedDotData
import rxutil.EmptyObserver

/**
 * 负责数据的管理，所有的数据操作，都在这里完成
 *
 */
class RedDotManager private constructor() {

    companion object {
        private const val TAG = "RedDotManager"

        /** Java callers reach it as RedDotManager.getShared(). */
        @JvmStatic
        @get:JvmName("getShared")
        val instance: RedDotManager
            get() = SingletonHolder.manager

        fun getInstance(): RedDotManager = instance
    }

    /**
     * The holder object is initialised on its first access, so the single manager is created
     * lazily when instance or getInstance() is first read.
     */
    private object SingletonHolder {
        val manager = RedDotManager()
    }

    /**
     * Replaced on each initDatabase call after the previous one is closed, so one database is kept
     * open at a time.
     */
    private var database: RedDotDatabase? = null
    /**
     * Every query reads this at call time, and it stays null until the first initDatabase.
     */
    private var dao: RedDotDao? = null
    /**
     * Listeners grouped by dot id. An id's list is created on the first register and removed when
     * its last listener unregisters. A listener appears at most once per id.
     */
    private val listeners: HashMap<Int, MutableList<RedDotListener>> = hashMapOf()

    /**
     * 用服务端下发的配置刷新本地的小红点数据
     */
    private fun update(rsp: GetPresenterRedDotCfgRsp): Observable<Boolean> {
        // Emits false when the response has no config list, an error when there is no dao, and
        // otherwise true after writing. Example: stored {1 v1, 2 v1} and server {1 v2, 3 v1}
        // refresh and unconsume record 1, mark 2 invalid and insert 3.
        return Observable.create<Boolean> { emitter ->
            val configList = rsp.vCfg

            if (configList == null) {
                emitter.onNext(false)
                return@create
            }

            // Indexed by id, so an id sent twice keeps the later entry. Entries are removed as
            // they match stored records, which leaves only new ids afterwards.
            val latestRedDotMap = hashMapOf<Int, PresenterRedDotCfg>()
            for (config in configList) {
                val key = config.iId
                latestRedDotMap.put(key, config)
            }

            val redDotDao = dao
            if (redDotDao == null) {
                emitter.onError(IllegalStateException("redDotDao == null"))
                return@create
            }

            val oldRedDotList = redDotDao.getAll()
            val insertList = mutableListOf<RedDotData>()
            val updateList = mutableListOf<RedDotData>()

            // Stored ids that the server no longer sends are marked invalid, not deleted, and are
            // written only if they were still valid.
            oldRedDotList?.forEach { oldRedDot ->
                val latestRedDot = latestRedDotMap.remove(oldRedDot.id)
                if (latestRedDot == null) {
                    if (oldRedDot.valid) {
                        oldRedDot.valid = false
                        updateList.add(oldRedDot)
                    }
                } else {
                    // Only a strictly higher server version rewrites the record and resets
                    // consume, so a consumed dot reappears just when its version rises. An equal
                    // or lower version leaves the record untouched, even if its parent or type
                    // differ.
                    if (oldRedDot.version < latestRedDot.iVersion) {
                        oldRedDot.apply {
                            parentId = latestRedDot.iParentId
                            version = latestRedDot.iVersion
                            type = latestRedDot.iType
                            vanishCond = latestRedDot.iVanishCond
                            consume = false
                            valid = true
                        }
                        updateList.add(oldRedDot)
                    }
                }
            }

            //还有新加的
            latestRedDotMap.values.forEach { newRedDotCfg ->
                if (newRedDotCfg.iId != RedDotData.NO_PARENT) {
                    insertList.add(RedDotData(
                            newRedDotCfg.iId, newRedDotCfg.iParentId, newRedDotCfg.iVersion, newRedDotCfg.iType, newRedDotCfg.iVanishCond
                    ))
                } else {
                    // A new config whose id equals NO_PARENT is logged and not stored, since that
                    // value ends ancestor walks.
                    L.error(TAG, "updateDatabase id is zero, newRedDotCfg = $newRedDotCfg")
                }
            }

            // Inserts and updates are separate batch calls, and each is skipped when its list is
            // empty.
            if (insertList.isNotEmpty()) {
                redDotDao.insertAll(insertList)
                L.info(TAG, "updateDatabase : insert")
            }

            if (updateList.isNotEmpty()) {
                redDotDao.updateAll(updateList)
                L.info(TAG, "update: size = $updateList")
            }

            // true is emitted even when nothing changed, and initDatabase still notifies every
            // listener in that case.
            emitter.onNext(true)

        }
    }

    /**
     * 是否需要显示
     */
    fun isRedDotShowing(id: Int): Boolean {
        // A synchronous dao read on the caller's thread that looks only at this record's own
        // flags. Unlike getRedDot, it ignores children, so a parent shown only because of a child
        // reads false here.
        val redDotData = dao?.getById(id)
        return redDotData != null && redDotData.valid && !redDotData.consume
    }

    /**
     * 消费某个小红点，并通知它以及它的祖先节点
     */
    fun consumeRedDot(id: Int, vanishCond: Int) {
        // Dao work runs on the io scheduler and listeners are notified on the main thread. The dot
        // is consumed only if it exists, is valid, is not yet consumed and has a matching
        // vanishCond; otherwise an empty list is emitted and no listener fires. On success the
        // record is written back with insert. The list holds the id and then its ancestors, so
        // consuming 5 under 3 under 1 notifies 5, 3 and 1.
        Observable.create<List<Int>> { emitter ->
            if (id == RedDotData.NO_PARENT) {
                emitter.onError(IllegalArgumentException("ID must not be $RedDotData.INVALID_ID"))
                return@create
            }

            val red = dao?.getById(id)
            if (red == null || !red.valid || red.consume || vanishCond != red.vanishCond) {
                emitter.onNext(emptyList())
                return@create
            }

            val result = ArrayList<Int>()
            red.consume = true
            dao?.insert(red)
            result.add(id)
            collectAncestors(red.parentId, result)

            emitter.onNext(result)

        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmptyObserver<List<Int>>() {
                    override fun onNext(ids: List<Int>) {
                        L.info(TAG, "consumeRedDot: onNext")
                        notifyListenersOf(ids)
                    }

                    override fun onError(e: Throwable) {
                        L.error(TAG, "consumeRedDot failed. id = $id, error = $e")
                    }
                })
    }

    /**
     * 重置某个小红点
     */
    fun unconsumeRedDot(id: Int) {
        // Mirrors consumeRedDot without the vanishCond check: only a valid, consumed dot is reset,
        // and then it and its ancestors are notified.
        Observable.create<List<Int>> { emitter ->
            if (id == RedDotData.NO_PARENT) {
                emitter.onError(IllegalArgumentException("ID must not be $RedDotData.INVALID_ID"))
                return@create
            }

            val red = dao?.getById(id)
            if (red == null || !red.valid || !red.consume) {
                emitter.onNext(emptyList())
                return@create
            }

            val result = ArrayList<Int>()
            red.consume = false
            dao?.insert(red)
            result.add(id)
            collectAncestors(red.parentId, result)

            emitter.onNext(result)

        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmptyObserver<List<Int>>() {
                    override fun onNext(ids: List<Int>) {
                        L.info(TAG, "consumeRedDot: onNext")
                        notifyListenersOf(ids)
                    }

                    override fun onError(e: Throwable) {
                        L.error(TAG, "consumeRedDot failed. id = $id, error = $e")
                    }
                })
    }

    /**
     * 获取小红点的状态，子节点中有需要显示的红点时，父节点也会强制显示
     *
     * @param weights result中只返回[weights]指定的子网点对应的子树的返回值(也就是说只会记用户感兴趣的数据)，不设置代表不做限制，得到所有子红点
     */
    fun getRedDot(id: Int, weights: List<Int>?): Observable<RedDotData> {
        L.info(TAG, "getRedDot")
        // No scheduler is set here, so the dao reads run on whatever thread the subscriber
        // chooses. It emits one RedDotData, or an error for the NO_PARENT id, and logs the elapsed
        // time in both cases.
        return Observable.create<RedDotData> { emitter ->
            val start = System.currentTimeMillis()
            L.info(TAG, "getRedDot start")

            if (id == RedDotData.NO_PARENT) {
                emitter.onError(IllegalArgumentException("ID must not be $RedDotData.INVALID_ID"))
            } else {
                val redDotData = getRedDotInternal(id, weights, ArrayList())
                emitter.onNext(redDotData)
            }
            val end = System.currentTimeMillis()
            L.info(TAG, "getRedDot end, time = ${end - start}")
        }
    }

    /**
     * Returns the stored record, or a bare RedDotData(id) if the id is not stored. If any
     * recursively resolved child is valid and unconsumed, the returned object gets consume=false
     * and defaultType and the scan stops. Its valid flag is kept, and nothing is written back.
     * Example: if 1 has children 2 and 3 and 3 is showing, the result for 1 shows with
     * defaultType. visited is shared by the whole walk, so an id seen twice ends the current child
     * loop.
     */
    private fun getRedDotInternal(id: Int, weights: List<Int>?, visited: MutableList<Int>): RedDotData {
        val redDotData = dao?.getById(id) ?: return RedDotData(id)

        // Children come from getIdsByType when no weights are given and from findMatchingIds
        // limited to the weights otherwise. getChildIds makes the same choice.
        val ids = if (weights.isNullOrEmpty()) {
            dao?.getIdsByType(id)
        } else {
            dao?.findMatchingIds(id, weights)
        }

        if (!ids.isNullOrEmpty()) {
            for (child in ids) {
                if (visited.contains(child)) {
                    L.error(TAG, "getRedDot failed, is not a tree, repeat id = $child")
                    break
                }
                visited.add(child)
                val childTmp = getRedDotInternal(child, weights, visited)
                if (childTmp.valid && !childTmp.consume) {
                    L.info(TAG, "getRedDotInternal : parent $id force show, child $child")
                    redDotData.consume = false
                    redDotData.type = RedDotData.defaultType
                    break
                }
            }
        }

        return redDotData
    }

    /**
     * Appends the parent, the grandparent and so on until it reaches NO_PARENT, a missing or
     * invalid record, or an id already in the list, which it logs as a non-tree.
     */
    private fun collectAncestors(id: Int, visited: MutableList<Int>) {
        if (id == RedDotData.NO_PARENT) return
        val redDot = dao?.getById(id)
        if (redDot == null || !redDot.valid) {
            return
        } else {
            if (visited.contains(redDot.id)) {
                L.error(TAG, "findAllAncestor failed. is not a tree, repeat id = ${redDot.id}")
            } else {
                visited.add(redDot.id)
                collectAncestors(redDot.parentId, visited)
            }
        }
    }

    fun getChildIds(id: Int, weights: List<Int>?): List<Int>? {
        return if (weights.isNullOrEmpty()) {
            dao?.getIdsByType(id)
        } else {
            dao?.findMatchingIds(id, weights)
        }
    }

    /**
     * Runs on the main thread from consume and unconsume and notifies in list order, skipping ids
     * that have no listeners.
     */
    private fun notifyListenersOf(list: List<Int>) {
        for (id in list) {
            val currentListeners = listeners[id]
            if (currentListeners.isNullOrEmpty()) {
                L.info(TAG, "notifyListener: list is empty.")
                continue
            }
            for (it in currentListeners) {
                it.onChanged()
            }
        }
    }

    /**
     * Called after a successful server refresh, when any dot may have changed.
     */
    private fun notifyAllListeners() {
        for (list in listeners.values) {
            for (it in list) {
                it.onChanged()
            }
        }
    }

    /**
     * Registering the same listener twice for one id keeps a single entry, and one listener may be
     * registered under several ids.
     */
    fun registerListener(listener: RedDotListener, id: Int) {
        if (id == RedDotData.NO_PARENT) {
            L.info(TAG, "registerListener fail, id must not be $RedDotData.INVALID_ID")
        }

        var currentListeners = listeners[id]
        if (currentListeners == null) {
            currentListeners = mutableListOf()
            listeners[id] = currentListeners
        }

        if (!currentListeners.contains(listener))
            currentListeners.add(listener)
    }

    fun unregisterListener(listener: RedDotListener, id: Int) {
        if (id == RedDotData.NO_PARENT) {
            L.info(TAG, "unRegisterListener fail, id must not be $RedDotData.INVALID_ID")
        }

        val currentListeners = listeners[id]
        if (currentListeners != null) {
            currentListeners.remove(listener)
            if (currentListeners.isEmpty()) {
                listeners.remove(id)
            }
        }
    }

    /**
     * Closes any previous database and opens one named per uid, so uid 42 gives RedDot42. It then
     * fetches the config and applies it through update, and on success notifies every registered
     * listener on the main thread. The request's tId comes from BaseApi.getUserId(), not from uid,
     * and the listeners survive the switch.
     */
    @SuppressLint("CheckResult")
    fun initDatabase(uid: Long) {
        database?.close()

        val name = "RedDot${uid}"
        // This must come before the fetch, because update reads dao when it runs.
        val redDotDatabase: RedDotDatabase = Room.databaseBuilder(ArkValue.gContext, RedDotDatabase::class.java, name).build()
        database = redDotDatabase
        dao = redDotDatabase.getRedDotDao()

        val request = GetPresenterRedDotCfgReq().apply {
            tId = BaseApi.getUserId()
        }
        val rspObservable: Observable<GetPresenterRedDotCfgRsp> = NS.get(RedDotWupApi::class.java).fetchPresenterRedDotCfg(request)
                .subscribeOn(Schedulers.io())

        rspObservable.flatMap { rsp: GetPresenterRedDotCfgRsp -> update(rsp) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmptyObserver<Boolean>() {
                    override fun onNext(success: Boolean) {
                        if (success) {
                            notifyAllListeners()
                        } else {
                            L.error(TAG, "update red dot failed")
                        }
                    }

                    override fun onError(e: Throwable) {
                        L.error(TAG, "update: $e")
                    }
                })
    }

    interface RedDotListener {
        fun onChanged()
    }
}
