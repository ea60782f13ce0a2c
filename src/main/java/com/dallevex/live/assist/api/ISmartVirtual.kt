/*
 * Host for virtual figures. It shows and dismisses loading, adds a cartoon virtual with its ids,
 * name, type and file path, and opens the album with room and game ids.
 */
package com.dallevex.live.assist.api

interface ISmartVirtual {
    
    fun showLoading()
    
    fun dismissLoading()
    
    fun addCartoonVirtual(
        view: ISmartVirtualCartoonView,
        fieldControlId: String,
        name: String,
        selectId: String,
        type: String,
        filePath: String
    )
    
    fun cartoonGoAlbum(
        isGame: Boolean,
        roomId: Int,
        gameId: Int
    )
}
