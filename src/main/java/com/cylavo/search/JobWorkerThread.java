/*
 * Drains one JobWorker's queue in order. It runs each job outside the lock, so enqueue and remove
 * don't wait on it.
 */
package com.cylavo.search;

class JobWorkerThread extends Thread {
  final JobWorker owner;

  JobWorkerThread(JobWorker owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public void run() {
    while (true) {
      AsyncJob job = null;

      synchronized (owner.pending) {
        if (owner.pending.isEmpty()) {
          // don't loop forever
          try {
            // Waits up to 30 seconds. If the queue is still empty, running is cleared under the
            // lock and the thread exits, so the next enqueue starts a new thread.
            owner.pending.wait(30 * 1000);
            if (owner.pending.isEmpty()) {
              owner.running = false;
              return;
            }
          } catch (InterruptedException e) {
            owner.running = false;
            return;
          }
        } else {
          job = owner.pending.removeFirst();
        }
      }

      if (job != null) {
        job.execute();
      }
    }
  }
}
