/*
 * Defines the callback a jump uses to report its outcome: either success or one failure reason
 * from JumpFailType.
 */
package com.dallevex.live.action

interface JumpListener{
    /**
     * Each constant carries a readable desc that names the jump type and its cause, such as a
     * missing or destroyed activity, a wrong activity type, or an uninstalled app.
     */
    enum class JumpFailType(val desc: String){
        JUMP_RN_FAIL("RN跳转失败"), //RN跳转失败
        JUMP_MINI_APP_ACTIVITY_FAIL("小程序跳转失败: activity为空或已销毁"), // activity为空或已销毁
        JUMP_MINI_APP_NOT_FRAGMENT_ACTIVITY_FAIL("小程序跳转失败: activity不是FragmentActivity"),
        JUMP_INTERACTIVE_NOT_FRAGMENT_ACTIVITY_FAIL("interactive类型跳转失败: activity不是FragmentActivity"),
        JUMP_INTERACTIVE_ACTIVITY_FAIL("interactive类型跳转失败: activity为空或已销毁"), // activity为空或已销毁
        JUMP_WEB_ACTIVITY_FAIL("web类型跳转失败: activity为空或已销毁"), // web类型跳转失败: activity为空或已销毁
        JUMP_DEEPLINK_APP_NOT_INSTALL_FAIL("deeplink类型跳转失败: 未安装该应用，无法跳转"),
        JUMP_DEEPLINK_EMPTY_FAIL("deeplink类型跳转失败: 字符串为空"),
        JUMP_THIRD_APP_ACTIVITY_FAIL("third_app类型跳转失败: activity为空或已销毁"), // third_app类型跳转失败: activity为空或已销毁
        JUMP_THIRD_APP_NOT_INSTALL_FAIL("third_app类型跳转失败: 未安装该应用，无法跳转"), // third_app类型跳转失败: 未安装该应用，无法跳转
        JUMP_PARSE_FAIL("解析跳转失败"); // 解析跳转失败
    }
    fun success();
    /**
     * Receives the failure reason; its desc gives the text for that case.
     */
    fun fail(failType: JumpFailType);
}
