package com.dallevex.hybrid.react.core;

/**
 * Gives the sentry dsn for a bridge type and a business bundle (HYRNSentry).
 */
public interface IReactSentryHandler {

    String getDsn(int bridgeType, String rnBusi);
}
