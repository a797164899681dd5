/*
 * Lets a lambda or class implement Volley's error listener through final_, to which
 * onErrorResponse forwards every VolleyError unchanged.
 */
package lptd;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The app's Volley error listener: {@link Response.ErrorListener} told through {@code final_}.
 */
public interface aUx_2 extends Response.ErrorListener {

    void final_(VolleyError error);

    @Override
    default void onErrorResponse(VolleyError error) {
        final_(error);
    }
}
