/*
 * Rate limiter that sends requests through a scheduling client at highest priority. For each
 * request, enqueue builds a RateLimitCallback that later completes the caller's task. Requests
 * sent within two seconds of construction are flagged so the callback first waits on a latch.
 * availableTokens moves the shared tokens and lastRefillTime fields by the number of elapsed
 * intervals. Whether the count grows or shrinks depends on whether the bounded queue, which a
 * single-thread executor also uses, is full.
 */
package ratelimit;

import android.os.SystemClock;

import androidx.appcompat.app.cON_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.installation.Request;

import config.RateLimitConfig;

import delivery.DeliveryEvent;
import delivery.DeliveryPriority;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import transport.Interpolation;

public final class RateLimiter {

  public final ArrayBlockingQueue<Runnable>
      queue;
  public final ThreadPoolExecutor
      executor;
  public final int
      queueSize;
  public final long
      intervalMillis,createdAt;
  public final Interpolation
      client;
  public final cON_2 logger;
  public final double maxTokens, refillRate;

  public int tokens;
  public long lastRefillTime;

  public RateLimiter(Interpolation client, RateLimitConfig config, cON_2 logger) {
    this.maxTokens = config.maxTokens;
    this.intervalMillis = config.intervalSeconds * 1000L;
    this.refillRate = config.refillRate;
    this.client = client;
    this.logger = logger;
    createdAt = SystemClock.elapsedRealtime();
    // Can only queue up however many tokens there are
    queueSize = (int) maxTokens;
    // Backed by a blocking array queue
    queue = new ArrayBlockingQueue<>(queueSize);
    // Use a thread pool with 1 thread
    executor = new ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        queue);
    tokens = 0;
    lastRefillTime = 0;
  }

  /**
   * @return the current token count
   */
  public final int availableTokens() {
    // The first call starts the clock, so it sees zero elapsed intervals.
    if (lastRefillTime == 0) lastRefillTime = System.currentTimeMillis();
    // Number of intervals that have elapsed
    int intervals = (int) (
        (System.currentTimeMillis() - lastRefillTime)
            / intervalMillis);
    int result;
    // A full queue adds one token per elapsed interval, capped at 100 rather than maxTokens;
    // otherwise one token is removed per interval, floored at 0. For example, with intervalMillis
    // 1000, tokens 5 and 3500 ms elapsed, intervals is 3, giving 8 if the queue is full and 2 if
    // not.
    if (queue.size() == queueSize) {
      result = Math.min(
          100,
          tokens + intervals);
    } else {
      result = Math.max(
          0,
          tokens - intervals);
    }
    // The timestamp moves only when the count changes. If the count stays the same, elapsed time
    // keeps accumulating across calls until some later call changes it.
    if (tokens != result) {
      tokens = result;
      lastRefillTime = System.currentTimeMillis();
    }

    return result;
  }

  public final void enqueue(
      final Request request,
      TaskCompletionSource<Request>
          promise) {
    final String cntStr = request.id;
    // Measured from elapsedRealtime at construction, so only requests enqueued in the limiter's
    // first two seconds are flagged.
    boolean immediateExecution
        = SystemClock.elapsedRealtime() - createdAt < 2000;
    // Tokens and the queue play no part here; the client schedules the payload and reports back to
    // the callback.
    client.schedule(
        new DeliveryEvent(
            request.payload,
            DeliveryPriority.HIGHEST),
        new RateLimitCallback(
            this,
            promise,
            immediateExecution,
            request));
  }
}
