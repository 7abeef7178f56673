// Stand-in for com.google.android.gms.tasks.Task (Play services Tasks API), only as returned by the Firebase Auth
// and Remote Config stand-ins (made by Tasks.forResult/forException): an already finished result; listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            listener.onComplete(this);
        } else {
            new Handler(main).post(() -> listener.onComplete(this));
        }
        return this;
    }
}
