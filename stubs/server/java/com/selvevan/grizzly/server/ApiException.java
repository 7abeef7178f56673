package com.selvevan.grizzly.server;

/**
 * Stand-in for the app's backend (see BackendServer). Thrown by an endpoint to answer with an
 * error body {"error": {"type": type, "message": message}} and the given HTTP status.
 */
public class ApiException extends RuntimeException {

    final int status;
    final String type;

    public ApiException(int status, String type, String message) {
        super(message);
        this.status = status;
        this.type = type;
    }
}
