/*
 * Stand-in for RxBinding2's support-library RxRecyclerView
 * (com.jakewharton.rxbinding2:rxbinding-recyclerview-v7), which is only served for
 * android.support RecyclerView. This one works on androidx RecyclerView and holds only the
 * member the app calls: scrollStateChanges.
 */
package com.jakewharton.rxbinding2.support.v7.widget;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

public final class RxRecyclerView {

    private RxRecyclerView() {
    }

    /**
     * Emits the new scroll state (RecyclerView.SCROLL_STATE_*) each time it changes. Subscribe on
     * the main thread; disposing removes the listener from the view.
     */
    @NonNull
    public static Observable<Integer> scrollStateChanges(@NonNull RecyclerView view) {
        return new ScrollStateChangeObservable(view);
    }

    private static final class ScrollStateChangeObservable extends Observable<Integer> {
        private final RecyclerView view;

        ScrollStateChangeObservable(RecyclerView view) {
            this.view = view;
        }

        @Override
        protected void subscribeActual(Observer<? super Integer> observer) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                observer.onSubscribe(Disposables.empty());
                observer.onError(new IllegalStateException(
                        "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
                return;
            }
            Listener listener = new Listener(view, observer);
            observer.onSubscribe(listener);
            view.addOnScrollListener(listener.scrollListener);
        }
    }

    private static final class Listener extends MainThreadDisposable {
        private final RecyclerView view;
        final RecyclerView.OnScrollListener scrollListener;

        Listener(RecyclerView view, final Observer<? super Integer> observer) {
            this.view = view;
            this.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (!isDisposed()) {
                        observer.onNext(newState);
                    }
                }
            };
        }

        @Override
        protected void onDispose() {
            view.removeOnScrollListener(scrollListener);
        }
    }
}
