package com.duowan.live.live.living.voicechat.helper;

/**
 * Description: 动画资源帮助类
 */
public class AnimatorResHelper {

}
