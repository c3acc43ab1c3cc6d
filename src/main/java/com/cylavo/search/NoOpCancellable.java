/*
 * Its checkCancelled never throws; Cancellable.NO_OP holds an instance.
 */
package com.cylavo.search;

class NoOpCancellable implements Cancellable {
  @Override
  public void checkCancelled() {
  }
}
