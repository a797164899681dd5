/*
 * Fetches a URL with GET and hands the raw response body, as a byte array, to a success listener
 * that can be dropped. The constructor keeps the success listener and passes the error listener to
 * the Volley base request. cancel clears the success listener under a lock, and deliverResponse
 * reads it under the same lock, so a response delivered after cancel reaches no one.
 * parseNetworkResponse turns a missing or empty body into a ParseError and otherwise sets the
 * cache entry's expiry.
 */
package hu.selronia.tibowa.ui.watch_face;

import com.android.volley.ParseError;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;


import java.util.concurrent.TimeUnit;

public final class CancelableByteRequest extends Request<byte[]> {
    public Response.Listener<Object> listener;
    /**
     * Guards listener, which cancel may clear on one thread while deliverResponse reads it on
     * another.
     */
    public final Object lock = new Object();

    public CancelableByteRequest(String url, WatchFaceResponseHandler listener, WatchFaceResponseHandler rel) {
        super(Request.Method.GET, url, rel);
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
    public final void deliverResponse(byte[] r) {
        Response.Listener<Object> listener;
        byte[] bits = r;
        synchronized (this.lock) {
            // The listener is copied under the lock and called outside it, so the lock is not held
            // while the listener runs.
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(bits);
        }
    }

    @Override
    public final Response<byte[]> parseNetworkResponse(NetworkResponse rr) {
        byte[] bytesToDecode = rr.data;
        Response<byte[]> pr;
        // A zero-length body counts the same as no body and becomes an error rather than an empty
        // success.
        if (bytesToDecode == null || bytesToDecode.length <= 0) {
            ParseError pe = new ParseError(rr);
            pr = Response.error(pe);
        } else {
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(rr);
            pr = Response.success(bytesToDecode, entry);
        }
        if (pr.error == null) {
            Cache.Entry cacheEntry = pr.cacheEntry;
            if (cacheEntry != null) {
                // Keep the response cached for a week after the server date.
                cacheEntry.softTtl = cacheEntry.ttl = cacheEntry.serverDate + TimeUnit.DAYS.toMillis(7L);
            }
        }
        return pr;
    }
}
