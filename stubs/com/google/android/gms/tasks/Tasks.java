package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for Google Play services' Tasks: tasks that are complete when they are made. */
public class Tasks {
    /** an already successful task */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(true, result);
    }

    /** runs the callable and gives its outcome as a task */
    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        // Runs inline, ignoring the executor, unlike Play services.
        try {
            return new Task<>(true, callable.call());
        } catch (Exception e) {
            return new Task<>(false, null);
        }
    }
}
