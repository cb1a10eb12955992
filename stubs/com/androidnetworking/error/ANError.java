// Stand-in for Fast Android Networking (not served by any registry here): a failed request, with the HTTP status
// and body of the reply when one came.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(String message, int errorCode, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }
}
