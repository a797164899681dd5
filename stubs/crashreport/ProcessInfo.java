package crashreport;

import java.util.List;

/**
 * Stand-in for Firebase Crashlytics' process record of a crash report (the service is not served
 * here): holds the values NotificationDao.buildProcessInfo passes.
 */
public final class ProcessInfo {
    public final Integer pid;
    public final String processName;
    public final Integer reasonCode;
    public final Integer importance;
    public final Long pss;
    public final Long rss;
    public final Long timestamp;
    public final String traceFile;
    public final List buildIdMappings;

    public ProcessInfo(Integer pid, String processName, Integer reasonCode, Integer importance, Long pss,
                       Long rss, Long timestamp, String traceFile, List buildIdMappings) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappings = buildIdMappings;
    }
}
