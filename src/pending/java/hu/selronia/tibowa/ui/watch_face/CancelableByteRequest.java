package hu.selronia.tibowa.ui.watch_face;

import com.android.volley.ParseError;

import http.KClassHelper;

import network.ByteRequest;
import network.CacheEntry;
import network.RawResponse;
import network.ResponseListener;

import result.ByteResponse;

import java.util.concurrent.TimeUnit;

public final class CancelableByteRequest extends ByteRequest {
    public ResponseListener listener;
    public final Object lock = new Object();

    /**
     * The first handler gets the delivered bytes; the second goes to the superclass, which handles
     * errors.
     */
    public CancelableByteRequest(String url, WatchFaceResponseHandler listener, WatchFaceResponseHandler rel) {
        super(url, rel);
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        super.cancel();
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void deliverResponse(Object r) {
        ResponseListener listener;
        byte[] bits = (byte[]) r;
        synchronized (this.lock) {
            // The listener is copied under the lock and called outside it, so a concurrent cancel
            // can't null it between the check and the call.
            listener = this.listener;
        }
        if (listener != null) {
            listener.deliverResponse(bits);
        }
    }

    @Override
    public final ByteResponse parseNetworkResponse(RawResponse rr) {
        byte[] bytesToDecode = rr.data;
        ByteResponse pr;
        // An empty or missing body is turned into a ParseError, so it is never cached.
        if (bytesToDecode == null || bytesToDecode.length <= 0) {
            ParseError pe = new ParseError(rr);
            pr = new ByteResponse(pe);
        } else {
            CacheEntry entry = KClassHelper.parseCacheHeaders(rr);
            pr = new ByteResponse(bytesToDecode, entry);
        }
        if (pr.error == null) {
            CacheEntry cacheEntry = (CacheEntry) pr.cacheEntry;
            if (cacheEntry != null) {
                // Keep the response cached for a week after the server date.
                cacheEntry.softTtl = cacheEntry.ttl = cacheEntry.serverDate + TimeUnit.DAYS.toMillis(7L);
            }
        }
        return pr;
    }
}
