package com.dallevex.hyhttpdns.dns;

import java.util.concurrent.Executor;

/**
 * Stand-in for the thread-pool hook of the maker's HTTP-DNS SDK (com.dallevex.hyhttpdns, served by
 * no registry): the SDK runs its host look-ups on the pool that the app hands in through d(..).
 * This stand-in only keeps that provider; it resolves nothing.
 */
public final class HttpDnsThreadPool {

    /** Gives the SDK the executor to use; asked for on each look-up. */
    public interface ExecutorProvider {
        Executor a();
    }

    private static volatile ExecutorProvider sProvider;

    private HttpDnsThreadPool() {
    }

    /** Sets the provider of the pool that look-ups run on. */
    public static void d(ExecutorProvider provider) {
        sProvider = provider;
    }
}
