// Stands in for com.google.android.gms.tasks.Task (Play services Tasks): the result of an operation
// that completes later. Listeners run on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public synchronized boolean isSuccessful() {
        return complete && successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return addOnCompleteListener(null, listener);
    }

    /** As above; skipped when the activity is destroyed by the time the task completes. */
    public synchronized Task<T> addOnCompleteListener(final Activity activity, final OnCompleteListener<T> listener) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (activity == null || !activity.isDestroyed()) {
                    listener.onComplete(Task.this);
                }
            }
        };
        if (complete) {
            TaskExecutors.MAIN_THREAD.execute(call);
        } else {
            pending.add(call);
        }
        return this;
    }

    /** Stand-in plumbing (the real library's TaskCompletionSource): completes the task once. */
    public synchronized void complete(boolean successful) {
        if (complete) {
            return;
        }
        this.complete = true;
        this.successful = successful;
        for (Runnable call : pending) {
            TaskExecutors.MAIN_THREAD.execute(call);
        }
        pending.clear();
    }
}
