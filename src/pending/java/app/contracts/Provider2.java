package app.contracts;

import functions.Supplier;

public interface Provider2 extends BaseMarker, Supplier {
    Object get();
}
