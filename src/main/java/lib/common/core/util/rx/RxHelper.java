package lib.common.core.util.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions that screens hand it, until clear() disposes them.
 */
public class RxHelper {
    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    public static void add(Disposable disposable) {
        DISPOSABLES.add(disposable);
    }

    public static void clear() {
        DISPOSABLES.clear();
    }
}
