/*
 * Pairs a load-failure code with its message.
 */
package com.inmobi.ads;

/**
 * Stand-in for the InMobi SDK 6.1.1 load result: why a load failed.
 */
public class InMobiAdRequestStatus {
    public enum StatusCode {
        SDK_NOT_INITIALIZED,
        INVALID_PLACEMENT_ID
    }

    private final StatusCode mStatusCode;
    private final String mMessage;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        mStatusCode = statusCode;
        mMessage = message;
    }

    public StatusCode getStatusCode() {
        return mStatusCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
