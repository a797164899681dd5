/*
 * Completes a request's task once its delivery reports back. A delivery error goes straight to the
 * task as an exception. On success, if the limiter flagged the request for immediate execution, a
 * UiUpdateRunnable is started on a new thread with the owner and a latch, and this callback blocks
 * up to two seconds on that latch. The request is then set as the result. The trySet calls leave
 * an already-completed task unchanged.
 */
package ratelimit;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.installation.Request;

import app.sleep.chart.UiUpdateRunnable;

import delivery.DeliveryCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RateLimitCallback
    implements DeliveryCallback {

  public final RateLimiter owner;
  public final TaskCompletionSource<Request>
      settable;
  public final boolean executeImmediately;
  public final Request request;

  public RateLimitCallback(
      RateLimiter owner,
      final TaskCompletionSource<Request> settable,
      boolean executeImmediately,
      Request request) {
    this.owner = owner;
    this.settable = settable;
    this.executeImmediately = executeImmediately;
    this.request = request;
  }

  @Override
  public final void onComplete(Exception error) {
    if (error!=null) {
      settable.trySetException(error);
      return;
    }

    if (executeImmediately) {
      CountDownLatch latch = new CountDownLatch(1);
      new Thread(new UiUpdateRunnable(12, owner, latch)).start();
      // Wait up to 2 seconds for the latch, restoring the interrupt flag afterwards
      boolean interrupted = false;
      try {
        long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
        long deadline = System.nanoTime() + remainingNanos;
        while (true) {
          try {
            // On timeout, await returns false instead of throwing, so the loop ends either way.
            // Only an interrupt recomputes the remaining time from the fixed deadline and retries;
            // a negative remainder makes await return at once.
            latch.await(remainingNanos, TimeUnit.NANOSECONDS);
            break;
          } catch (InterruptedException e) {
            remainingNanos = deadline - System.nanoTime();
            interrupted = true;
          }
        }
      } finally {
        if (interrupted) {
          // Restores the interrupt swallowed while waiting so code further up the stack still sees
          // it.
          Thread.currentThread().interrupt();
        }
      }
    }

    settable.trySetResult(request);
  }
}
