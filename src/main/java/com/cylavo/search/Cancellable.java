package com.cylavo.search;

public interface Cancellable {
  void checkCancelled(); // throws CancellationException if cancelled
  
  /**
   * For callers that never cancel.
   */
  public static final Cancellable NO_OP = new NoOpCancellable(); 
}
