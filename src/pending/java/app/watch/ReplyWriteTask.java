/*
 * Builds a reply from input, key and IV bytes, derives its header from that reply, and writes both
 * to the target command through a StringDecoder using the codec's options; any failure is reported
 * rather than thrown.
 */
package app.watch;

import app.core.ErrorReporting;

import hu.selronia.tibowa.WatchException;

public final class ReplyWriteTask implements Runnable {
    public final WatchCommand replyTarget;
    public final byte[] inputBytes;
    public final byte[] keyBytes;
    public final byte[] ivBytes;
    public final StringDecoder callback;
    public final BandCodec watchConfig;

    public ReplyWriteTask(BandCodec watchConfig, StringDecoder callback, byte[] inputBytes,
                   byte[] keyBytes, byte[] ivBytes, WatchCommand replyTarget) {
        this.watchConfig = watchConfig;
        this.callback = callback;
        this.inputBytes = inputBytes;
        this.keyBytes = keyBytes;
        this.ivBytes = ivBytes;
        this.replyTarget = replyTarget;
    }

    @Override
    public final void run() {
        MetricsCalculator watchConfig = this.watchConfig;
        StringDecoder callback = this.callback;
        try {
            // fall back to the shared instance when no callback was given
            if (callback == null) {
                // When there is neither a callback nor a shared instance, notReady is thrown and
                // lands in the catch below.
                if (StringDecoder.instance == null) {
                    throw WatchException.notReady();
                }
                callback = StringDecoder.instance;
            }
            byte[] reply = BandCodec.buildReply(this.inputBytes, this.keyBytes, this.ivBytes);
            // The header is computed from the built reply, so this step must follow buildReply.
            byte[] replyHeader = BandCodec.buildReplyHeader(reply);
            callback.writeReply(this.replyTarget, watchConfig.options, reply, replyHeader);
        } catch (Exception e) {
            ErrorReporter reporter = ErrorReporting.getReporter();
            // The report source is the codec tag plus a suffix; for example, the tag "Band" gives
            // "Band.writeReplyAsync()".
            String source = watchConfig.getTag().concat(".writeReplyAsync()");
            ((DefaultErrorReporter) reporter).report(source, e);
        }
    }
}
