/*
 * Holds one worker's first-in, first-out queue of jobs and starts a JobWorkerThread to drain it
 * when none is running.
 */
package com.cylavo.search;

import java.util.LinkedList;

public class JobWorker {
  LinkedList<AsyncJob> pending = new LinkedList<AsyncJob>();
  /**
   * Read and written only under the pending lock, both here and in the thread, so at most one
   * thread drains this queue.
   */
  boolean running = false;
  private final String name;

  public JobWorker(String name) {
    this.name = name;
  }

  private void startWorkerThread() {
    new JobWorkerThread(this, "AsyncJobWorker '" + name + "'").start();
  }

  final void enqueue(AsyncJob job) {
    synchronized (pending) {
      pending.add(job);
      if (!running) {
        running = true;
        startWorkerThread();
      }
      pending.notify();
    }
  }

  final boolean remove(AsyncJob job) {
    synchronized (pending) {
      return pending.remove(job);
    }
  }
}
