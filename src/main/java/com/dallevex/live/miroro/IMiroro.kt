package com.dallevex.live.miroro

import com.duowan.HUYA.MiroroFlag

/**
 * View/presenter contract for miroro gathering. The view side gets all callbacks, and the
 * presenter side the two requests the view makes.
 */
interface IMiroro {

    interface IView {

        fun showLoading()

        /**
         * 应答code
         */
        fun showResultCode(code: Int)

        fun showMiroroInfo(miroroId: Long, gatherId: Long, title: String, lordName: String, destinations: String, startTime: Long)

        /**
         * The view identifies the miroro to remove or update only by miroroId, here and in
         * onMiroroStateChanged.
         */
        fun removeMiroro(miroroId: Long)

        /**
         * 组队状态变化
         *
         * @param miroroId    组队id
         * @param gatherOpen     组队是否打开：true为打开，false为关闭
         */
        fun onMiroroStateChanged(miroroId: Long, gatherOpen: Boolean)

        /**
         * 集合通知
         *
         * @param gatherId       集合id
         * @param status         集合状态
         * @param miroroId    车队id
         * @param flag           组队标识
         * @param title          组队标题
         * @param lordName       队长名字
         * @param destinations   去往的地点
         * @param needResponse   是否需要响应
         * @param period         时长
         *
         */
        fun onMiroroGathering(gatherId: Long, status: Int, miroroId: Long, flag: MiroroFlag?, title: String, lordName: String, destinations: String, needResponse: Boolean, period: Int)
    }

    interface IPresenter {

        /**
         * Asks for the gathering of the anchor's miroro; the view gets onMiroroGathering.
         */
        fun queryGatheringMiroro()

        /**
         * Answers the gathering gatherId of the miroro miroroId; the view gets showResultCode.
         */
        fun responseMiroroGathering(miroroId: Long, gatherId: Long)
    }
}
