package source;

/**
 * Where a function's answer came from.
 */
public enum ResponseSource {
    NETWORK,
    CACHE
}
