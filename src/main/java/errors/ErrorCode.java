/*
 * The constants up to UNAUTHENTICATED follow the order of the gRPC canonical status codes, so
 * their ordinals 0 to 16 equal those codes; reordering them shifts every later ordinal.
 */
package errors;

/**
 * Error codes of the callable functions client and of the realtime config stream.
 */
public enum ErrorCode {
    OK,
    CANCELLED,
    UNKNOWN,
    INVALID_ARGUMENT,
    DEADLINE_EXCEEDED,
    NOT_FOUND,
    ALREADY_EXISTS,
    PERMISSION_DENIED,
    RESOURCE_EXHAUSTED,
    FAILED_PRECONDITION,
    ABORTED,
    OUT_OF_RANGE,
    UNIMPLEMENTED,
    INTERNAL,
    UNAVAILABLE,
    DATA_LOSS,
    UNAUTHENTICATED,
    CONFIG_UPDATE_STREAM_ERROR
}
