/*
 * Runs on the main looper and hands each posted job its result; returning true ends the handling
 * of that message.
 */
package com.cylavo.search;

import android.os.Handler;
import android.os.Message;

class JobResultCallback implements Handler.Callback {
  @Override
  public boolean handleMessage(Message msg) {
    ((AsyncJob) msg.obj).deliverResult();
    return true;
  }
}
