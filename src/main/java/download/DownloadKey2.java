package download;

/**
 * Identifies one download (with its payload of type T); the download queues keep at most one task
 * per key and hand the key back to the download callbacks.
 */
public interface DownloadKey2<T> {
}
