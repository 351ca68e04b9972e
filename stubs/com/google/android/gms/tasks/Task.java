package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Google Play services' Task: a task that is already complete. */
public class Task<T> {
    private final boolean success;
    private final T result;

    public Task(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    public boolean isSuccessful() {
        return success;
    }

    /**
     * Both executors in this stub are ignored, and callbacks run at once on the calling thread,
     * unlike Play services, which runs them on the given executor.
     */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, R> continuation) {
        return continuation.then(this);
    }

    public <R> Task<R> onSuccessTask(Continuation<T, R> continuation) {
        return success ? continuation.then(this) : new Task<>(false, null);
    }

    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<T> listener) {
        if (success) listener.onSuccess(result);
        return this;
    }

    /** tells the listener on the main thread */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public interface Continuation<T, R> {
        Task<R> then(Task<T> task);
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }
}
