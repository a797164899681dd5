/*
 * Runs one of two closing steps chosen by type, with target and payload cast to what that step
 * needs. Type 11 tells the JobInfoSchedulerService in target that the job whose JobParameters are
 * in payload has finished. Every other type takes the RateLimiter's client, asks the
 * TransportScheduler's uploader to upload for that client's context at HIGHEST priority, and then
 * counts down the CountDownLatch in payload so a thread waiting on it can go on.
 */
package app.sleep.chart;

import android.app.job.JobParameters;
import android.database.SQLException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import logging.KClassHelper;
import priority.Priority;
import ratelimit.RateLimiter;
import transport.TransportImpl;
import transport.TransportScheduler;
import transport.TransportTarget;

/**
 * Role of UiUpdateRunnable (the app's multi-role runnable) that no app code creates: case 11 finishes DataTransport's
 * scheduler job and its default case is DataTransport's forced sender (upload at HIGHEST priority, then release the latch); RateLimiter and the
 * transport classes stay out too. Moved here unchanged from UiUpdateRunnable; this file stays out of the
 * build (see the README).
 */
final class UiUpdateRunnableLibraryRoles {
    Object target, payload;
    int type;

    void run() {
        // The fields are read into locals once, so a change to them while run is executing does
        // not switch the step or its payload.
        Object target = this.target, payload = this.payload;
        switch (type) {
            // Ends the scheduled job; false means it is not rescheduled.
            case 11: {
                int jobFlag = JobInfoSchedulerService.final_;
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                service.jobFinished((JobParameters) payload, false);
                break;
            }
            // Forces an upload at HIGHEST priority, then always releases the waiting latch.
            default: {
                RateLimiter rateLimiter = (RateLimiter) target;
                // Only SQLException is swallowed, so the latch is counted down after a normal
                // upload or that failure; any other exception skips countDown and leaves the latch
                // as it was.
                try {
                    TransportImpl transport = rateLimiter.client;
                    final Priority highest = Priority.HIGHEST;
                    // Only a TransportImpl can be uploaded; anything else is logged at warning
                    // level 5 and skipped.
                    if (transport instanceof TransportImpl) {
                        TransportTarget transportTarget = transport.context.withPriority(highest);
                        TransportScheduler.getInstance().uploader.upload(transportTarget, 1);
                    } else {
                        String tag = KClassHelper.getTag("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transport + "`.");
                        }
                    }
                } catch (SQLException ignored) {
                }

                ((CountDownLatch) payload).countDown();
            }
        }
    }
}
