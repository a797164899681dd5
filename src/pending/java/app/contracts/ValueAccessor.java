package app.contracts;

import functions.CallAdapter;

public interface ValueAccessor extends BaseMarker, CallAdapter {
    Object get(Object target);
}
