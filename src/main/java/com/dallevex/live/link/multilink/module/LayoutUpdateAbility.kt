/*
 * Turns a received layout message into output for a multi-person link. handle parses the bytes,
 * matches each stored input to its slot by uid, and picks a 16:9 or 10:9 canvas from the local
 * input's shape. It then builds the output data and broadcasts it. setInputData must run first,
 * because handle returns early while inputDatas is null. The last JSON text sits in a companion
 * field that every instance shares.
 */
package com.dallevex.live.link.multilink.module

import ability.Ability
import android.graphics.RectF
import app.component.Component
import app.link.LinkConfig
import app.linklayout.LinkInputData
import app.linklayout.LinkLayoutUtils
import app.live.model3.LinkOutputHolder
import com.duowan.HUYA.ScriptRectF
import com.duowan.HUYA.StreamLayoutInfo
import com.duowan.HUYA.StreamLayoutInfoList
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.live.common.linklayout.LinkLayout
import com.dallevex.live.link.linklayout.LinkLayoutSpec
import com.dallevex.live.link.linklayout.LinkOutputBuilder

/**
 * 布局消息更新
 */

class LayoutUpdateAbility : Ability() {

    private var TAG = "LayoutUpdateAbility"

    var inputDatas: List<LinkInputData>? = null
    var layoutInfo: StreamLayoutInfoList? = null
    var layoutConfig: LinkLayoutSpec? = null

    companion object{
        /**
         * Lives in the companion object, so clearInfo on any instance empties the value that
         * getJsonInfo returns for all of them.
         */
        private var lastJsonInfo:String = ""

        fun getJsonInfo() :String {
            return lastJsonInfo
        }
    }

    override fun handle(data: ByteArray, component: Component) {
        layoutInfo = WupHelper.parseJce(data, StreamLayoutInfoList())
        // Stored before the inputDatas check, so getJsonInfo reflects the latest message even when
        // no output is built.
        lastJsonInfo = layoutInfo!!.sJsonInfo

        // outputData
        val linkLayoutSpec = LinkLayoutSpec.LayoutSpecBuilder()
        L.info(TAG,"consumeAction json：${layoutInfo?.sJsonInfo} list_size:${layoutInfo?.sJsonInfo?.length} list:${layoutInfo?.vInfoList}")
        if(inputDatas == null){
            L.info(TAG,"consumeAction mInputDatas == null return ")
            return
        }
        // Cells and SEI indexes are added in input order. An input whose uid has no slot adds
        // nothing, so the spec can have fewer cells than inputs.
        inputDatas!!.forEach { linkInput->
            val findSlot = findSlotByUid(layoutInfo!!.vInfoList, linkInput.uid);
            if (findSlot != null){
                // A slot without a rect adds a null cell rather than being skipped, which keeps
                // cell positions aligned with the SEI indexes.
                linkLayoutSpec.addCellRect(findSlot.rect?.let { scriptRect -> RectF(scriptRect.fLeft, scriptRect.fTop, scriptRect.fRight, scriptRect.fBottom) })
                    .addSeiIndex(findSlot.size);
            }
        }
        //findSelf
        val myItem: LinkInputData? = LinkLayoutUtils.findSelfInput(inputDatas)
        //输出画布大小
        val mSpec: LinkLayoutSpec
        if(myItem == null){
            L.error(TAG, "outputData myItem is null")
            return;
        }
        // A strict comparison: a 1280x720 input gives 16:9, while a square 720x720 input falls to
        // 10:9.
        if (myItem.width > myItem.height){
            mSpec = linkLayoutSpec
                .setOutputSize(16,9)
                .setCellSize(16, 9)
                .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_16_9)
                .build();
        }else{
            mSpec  = linkLayoutSpec
                .setOutputSize(10,9)
                .setCellSize(10, 9)
                .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_10_9)
                .build();
        }
        layoutConfig = mSpec
        // The builder flag is the negation of linkGalveBex.
        val melee = !LinkConfig.linkGalveBex.get()
        // Output is built from every input plus the finished spec. A null result stops here, so
        // nothing is broadcast.
        val linkOutputData = LinkOutputBuilder.buildOutputDataWithLayout(inputDatas, mSpec, melee);
        if (linkOutputData == null) {
            L.warn(TAG,"consumeAction linkOutputData == null")
            return
        }
        // The result is published through ArkUtils.send wrapped in a LinkOutputHolder, with its
        // second argument set to false.
        ArkUtils.send(LinkOutputHolder(linkOutputData, false))
    }

    override fun onAttach(component: Component) {
        super.onAttach(component)
        L.info(TAG, "onComponentAdd: $this")
    }

    override fun onDetach(component: Component) {
        super.onDetach(component)
        L.info(TAG, "onComponentRemove: $this")
    }



    /**
     * Leaves layoutConfig as it is, so the last built spec stays readable after a clear.
     */
    fun clearInfo(){
        L.info(TAG,"clearInfo")
        lastJsonInfo = ""
        inputDatas = null
        layoutInfo = null
    }

    /**
     * 查询给定 uid 的分配位置
     */
    private fun findSlotByUid(infoList: ArrayList<StreamLayoutInfo>, uid: Long): LayoutSlot? {
        // The index counts down from the list size, so in a four-entry list the first entry gets 4
        // and the third gets 2. This value becomes the SEI index.
        var size = infoList.size
        for (info in infoList) {
            if (info.lUid == uid) {
                return LayoutSlot(info.tPutRect,size)
            }
            size--
        }
        return  null
    }

    class LayoutSlot(rect:ScriptRectF?, size:Int){
        var rect: ScriptRectF?=null
        var size: Int=0
        init {
            this.rect = rect
            this.size = size
        }
    }

    /**
     * 判断是否四人布局
     *
     */
    fun isFourPlayerLayout(): Boolean{
        // True only when a parsed message holds exactly four layout entries.
        return (layoutInfo != null && layoutInfo!!.vInfoList != null && layoutInfo!!.vInfoList.size == 4)
    }

    /**
     * 更新 inputDatas，非四人时清除布局信息
     */
    fun setInputData(inputDatas: List<LinkInputData>){
        L.info(TAG, "setInputData:$inputDatas")
        this.inputDatas = inputDatas
        val inputSize = inputDatas?.size
        val status = LinkConfig.isStartGalveBex.get()
        L.info(TAG, "setInputData_size:$inputSize status:$status")
        // The parameter is non-null, so only the size test matters. clearInfo also nulls
        // inputDatas, so only a four-entry list stays stored, and handle builds output only for
        // four inputs.
        if (inputSize == null || inputSize != 4) {
            clearInfo();
        }
    }

}
