/*
 * Lets a lambda or class implement Volley's response listener through const_, to which onResponse
 * forwards every response.
 */
package lptd;

import com.android.volley.Response;

/**
 * The app's Volley response listener: {@link Response.Listener} told through {@code const_}.
 */
public interface Aux_2 extends Response.Listener<Object> {

    void const_(Object response);

    @Override
    default void onResponse(Object response) {
        const_(response);
    }
}
