/*
 * Two public static Property holders: a Boolean flag that starts false and a pair of Long channel
 * ids.
 */
package com.duowan.live.one.module.yysdk.channel.cachedpubtxt;

import android.util.Pair;

import com.duowan.auk.asignal.Property;

public class CacheTextProperties {

	public static final Property<Boolean> isInChannelLifeCycle = new Property<Boolean>(false);

    public static final Property<Pair<Long, Long>> channelSid = new Property<Pair<Long, Long>>(new Pair<Long, Long>(0L, 0L));

}
