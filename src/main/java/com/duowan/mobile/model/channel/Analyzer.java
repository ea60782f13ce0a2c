/*
 * Holds one package-private atomic boolean flag, initially false, and nothing else.
 */
package com.duowan.mobile.model.channel;

import java.util.concurrent.atomic.AtomicBoolean;

public class Analyzer {

    AtomicBoolean running = new AtomicBoolean(false);

}
