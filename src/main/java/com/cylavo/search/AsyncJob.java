/*
 * Runs background jobs on shared worker queues and delivers each result on the main thread. start
 * enqueues the job once on a JobWorker. That worker's thread calls execute, which runs refresh
 * unless the job is cancelled, then posts the job to a main-looper Handler whose callback calls
 * deliverResult and so onResult. refresh can poll checkCancelled to stop early.
 */
package com.cylavo.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CancellationException;

public abstract class AsyncJob implements Cancellable {

  public static final JobWorker WORKER_CONTACTS = new JobWorker("WorkerForContacts");
  public static final JobWorker WORKER_CALL_LOG = new JobWorker("WorkerForCallLog");
  public static final JobWorker WORKER_DATA = new JobWorker("WorkerForData");
  public static final JobWorker WORKER_T9 = new JobWorker("WorkerForT9");
  public static final JobWorker WORKER_SMALL_JOB = new JobWorker("WorkerForSmallJob");

  private static Handler mainHandler = new Handler(Looper.getMainLooper(), new JobResultCallback());

  private JobWorker worker;
  private Object result;
  /**
   * Written by any thread and read by the worker thread, hence volatile.
   */
  private volatile boolean cancelled = false;


	/* (non-Javadoc)
	 * @see com.cylavo.search.Cancellable#checkCancelled()
	 */
  @Override
  public final void checkCancelled() {
    if (cancelled) {
      throw new CancellationException();
    }
  }

  public final void cancel() {
    cancelled = true;
  }

  /**
   * A job removed from the queue never reaches execute, so this posts its onResult(null). A job
   * already taken posts nothing here.
   */
  public final void cancelQueued() {
    if (worker != null && worker.remove(this)) {
      Message.obtain(mainHandler, 0, this).sendToTarget();
    }
  }

  void execute() {
    if (!cancelled) {
      try {
        // Any exception is dropped, including a CancellationException thrown by checkCancelled, so
        // onResult then receives null.
        result = refresh();
      } catch (Exception e) {
      }
    }
    Message.obtain(mainHandler, 0, this).sendToTarget();
  }

  void deliverResult() {
    onResult(result);
    // Cleared so the job no longer holds the delivered object once onResult has run.
    result = null;
  }

  protected abstract Object refresh();
  protected abstract void onResult(Object result);

  public final void start(JobWorker worker) {
    if (this.worker != null) {
      throw new IllegalStateException("AsyncJob already started");
    }
    this.worker = worker;

    worker.enqueue(this);
  }

}
