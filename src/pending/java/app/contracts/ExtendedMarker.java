package app.contracts;

import functions.Interpolation;

public interface ExtendedMarker extends BaseMarker, Interpolation {
}
