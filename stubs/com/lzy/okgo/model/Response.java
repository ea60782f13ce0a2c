package com.lzy.okgo.model;

/**
 * Stands in for OkGo's result of a request (no served artifact): the converted body on success,
 * or the exception on failure, with the HTTP status when one came.
 */
public final class Response<T> {
    private T body;
    private Throwable exception;
    private int code = -1;
    private String message = "";

    public static <T> Response<T> success(T body, int code, String message) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = code;
        response.message = message;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, int code, String message) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.code = code;
        response.message = message;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
