/*
 * Process-wide event bus built on RxJava. Callers register a tag and get back a new PublishSubject
 * as an Observable, and post pushes an event into every subject stored under that tag; when no tag
 * is given, the event's class name is used. Subjects live in a concurrent map from tag to a
 * copy-on-write list, shared by all callers through the single lazily built instance. A subscriber
 * sees only events posted after it registered, because PublishSubject does not replay. OnEvent
 * attaches a consumer that runs on the Android main thread.
 */
package com.solmetix.intellectualizationpda.base.rxjava;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {

    /**
     * Built on the first getInstance call; the private constructor keeps this the only instance.
     */
    private static RxBus instance;

    /**
     * Maps each tag to the subjects registered under it; post does nothing for a tag that has no
     * list.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();


    /**
     * Synchronized so two threads calling at once cannot each build a separate bus.
     */
    public static synchronized RxBus getInstance() {
        if (null == instance) {
            instance = new RxBus();
        }

        return instance;
    }

    /**
     * A null list counts as empty, so a map lookup can be passed straight in.
     */
    public static boolean isEmpty(Collection<Subject> collection) {
        return null == collection || collection.isEmpty();
    }


    /**
     * Subscribes the consumer with delivery moved to the main thread; an error is printed and ends
     * that subscription. The bus is returned for chaining, and the subscription itself is not
     * handed back.
     */
    public RxBus OnEvent(Observable<?> observable, Consumer<Object> consumer) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                });

        return RxBus.getInstance();
    }


    private RxBus() {
    }

    /**
     * Each call adds a new subject, so two registrations under one tag both receive every post to
     * it. T is not checked: post hands any object to every subject under the tag.
     */
    public <T> Observable<T> register(Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);

        if (null == subjectList) {
            // Copy-on-write, so a post from another thread can iterate while one registers.
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjectList);
        }

        Subject<T> subject = PublishSubject.create();
        subjectList.add(subject);

        return subject;
    }

    /**
     * Drops every subject under the tag at once; their subscribers are not completed, they simply
     * stop receiving.
     */
    public void unregister(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);

        if (null != subjects) {
            subjectMapper.remove(tag);

        }
    }

    /**
     * Removes one subject, matched by the observable that register returned, and drops the tag
     * once its list is empty. A null observable changes nothing.
     */
    public RxBus unregister(Object tag,
                            Observable<?> observable) {

        if (null == observable) {
            return RxBus.getInstance();
        }

        List<Subject> subjects = subjectMapper.get(tag);

        if (null != subjects) {
            subjects.remove(observable);


            if (isEmpty(subjects)) {
                subjectMapper.remove(tag);

            }
        }

        return RxBus.getInstance();
    }

    /**
     * Uses the event's fully qualified class name as the tag, so it reaches only subjects
     * registered under that exact string. A null event throws here.
     */
    public void post(Object event) {
        post(event.getClass().getName(), event);
    }

    /**
     * Calls onNext on each subject synchronously on the caller's thread; where a subscriber used
     * OnEvent, observeOn then moves delivery to the main thread.
     */
    public void post(Object tag, Object event) {
        List<Subject> subjectList = subjectMapper.get(tag);

        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(event);
            }
        }
    }
}
