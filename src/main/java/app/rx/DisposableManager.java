/*
 * Collects Rx disposables in one CompositeDisposable, which is created lazily and replaced once
 * disposed, so add keeps working after clear. add ignores null disposables, and dispose works on
 * any disposable, tracked or not.
 */
package app.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {
    public CompositeDisposable disposables;

    public void add(Disposable disposable) {
        if (isDisposedOrNull(disposables)) {
            disposables = new CompositeDisposable();
        }
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void clear() {
        // Disposing the composite disposes every member, and nulling it below makes the next add
        // start a fresh one.
        dispose(disposables);

        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    public boolean isDisposedOrNull(Disposable disposable) {
        return disposable == null || disposable.isDisposed();
    }
}
