/*
 * Abstract Runnable base with an atomic started flag, initially false, and an atomic counter
 * starting at zero.
 */
package com.duowan.mobile.model.channel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

abstract class RunnableTask implements Runnable{

    AtomicBoolean started = new AtomicBoolean(false);
    AtomicInteger counter = new AtomicInteger(0);
}
