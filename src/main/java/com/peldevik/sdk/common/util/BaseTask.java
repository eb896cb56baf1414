/*
 * Works like a small background task. execute marks a new run under the object's lock, calls
 * onPreExecute on the caller's thread and runs doInBackground on a fresh thread. It then posts the
 * outcome to the main looper, where finish delivers it only if that run is still the latest and
 * has not been cancelled. The fields generation, cancelled and running are the shared state that
 * ties execute, finish and cancel together.
 */
package com.peldevik.sdk.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a new thread for each execute() and hands its result to onPostExecute on
 * the main thread. A cancelled run's result is dropped and onCancelled runs instead.
 */
public abstract class BaseTask {

    private volatile boolean running = false;
    private volatile boolean cancelled = false;
    /**
     * Counts execute calls. Each run keeps its own number, so a late result from an older run can
     * be recognised and dropped.
     */
    private int generation = 0;
    private Thread thread = null;

    public abstract Activity getActivity();

    protected abstract Object doInBackground();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled() {
    }

    /**
     * doInBackground threw.
     */
    protected void onFailure() {
        onPostExecute(null);
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final int run;
        synchronized (this) {
            // Bumping generation invalidates any run still in flight: after two execute calls, the
            // finish for run 1 sees 1 != 2 and returns.
            run = ++generation;
            // Clearing cancelled here lets a cancelled task be executed again.
            cancelled = false;
            running = true;
        }
        // Runs on the thread that called execute, before the worker starts.
        onPreExecute();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                boolean failed = false;
                try {
                    // Any Throwable, errors included, is caught here and reported as a failure on
                    // the main thread instead of ending the worker silently.
                    result = doInBackground();
                } catch (Throwable e) {
                    Logger.log(e);
                    failed = true;
                }
                final Object value = result;
                final boolean fail = failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(run, value, fail);
                    }
                });
            }
        });
        thread.start();
    }

    private void finish(int run, Object result, boolean failed) {
        synchronized (this) {
            // Checked under the same lock that cancel uses, so a result is delivered at most once
            // and never after cancel.
            if (run != generation || cancelled) {
                return;
            }
            running = false;
        }
        if (failed) {
            onFailure();
        } else {
            onPostExecute(result);
        }
    }

    /**
     * Drops the result of the running call and posts onCancelled; does nothing when no call runs.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            // Only a run that is still in progress can be cancelled, and only once.
            if (!running || cancelled) {
                return;
            }
            cancelled = true;
            running = false;
        }
        // Interrupting helps only if doInBackground checks for interruption; either way, finish
        // drops its result.
        if (mayInterruptIfRunning && thread != null) {
            thread.interrupt();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onCancelled();
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
