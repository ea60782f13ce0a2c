package downloadbase;

import java.util.Objects;

import download.DownloadKey2;

/**
 * A download request keyed by its payload: two requests of one class with equal payloads are one
 * download (the queue registry and the queue keep one manager and one task per key).
 */
public abstract class DownloadRequestBase<T> implements DownloadKey2<T> {
    public final T data;

    protected DownloadRequestBase(T data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(data, ((DownloadRequestBase<?>) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), data);
    }
}
