package app.ixteren

/**
 * Implemented by IxteRenManager2, which opens the extension for EXT_UUID.
 */
interface IxteRenActions {

    /**
     * 打开弹窗
     */
    fun openTaskDialog()
}
