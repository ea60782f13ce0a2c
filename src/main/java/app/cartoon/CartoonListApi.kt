/*
 * Remote interface that fetches the cartoon profile list through the wupui servant's
 * getCartoonProfileList call over the WUP protocol.
 */
package app.cartoon

import app.rx2.NSObservable
import com.duowan.HUYA.CartoonListReq
import com.duowan.HUYA.CartoonListRsp
import com.dallevex.mtp.hyns.NSApi
import com.dallevex.mtp.hyns.wup.WupFunc
import com.dallevex.mtp.hyns.wup.WupProtocol

@NSApi(WupProtocol::class)
interface CartoonListApi {
    @WupFunc(servant = "wupui", value = "getCartoonProfileList")
    fun fetchCartoonList(req: CartoonListReq): NSObservable<CartoonListRsp>
}
