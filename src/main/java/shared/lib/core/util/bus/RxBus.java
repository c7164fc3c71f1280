/*
 * Routes objects posted under a tag to every stream currently obtained for that tag, keeping a
 * list of PublishSubjects per tag in a concurrent map. Each observe call makes a new subject, so a
 * caller must pass that same Observable to unregister. The tag's entry is dropped when its last
 * subject is removed. A post reaches only the subjects present at that moment and is not replayed
 * to later observers.
 */
package shared.lib.core.util.bus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A tag-keyed event bus: observe(tag) gives a stream of what is posted under that tag until it is
 * unregistered.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<Object, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public Observable<Object> observe(Object tag) {
        // toSerialized lets onNext be called from several threads without breaking the stream's
        // ordering rules.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            // Removal matches by equality against the stored subjects, so only the exact
            // Observable returned by observe is removed.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    /** Posts the tag itself as the content. */
    public void post(Object tag) {
        post(tag, tag);
    }

    public void post(Object tag, Object content) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(content);
            }
        }
    }
}
