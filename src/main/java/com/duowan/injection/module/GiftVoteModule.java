package com.duowan.injection.module;

/**
 * 这里定义的规则只有后面用到此Module的Component中才可以获取此Module定义的变量
 */
@dagger.Module
public class GiftVoteModule {
}
