package com.drabefen.fastmeetingcloud.okhttp;

/**
 * The answer to a request, on the main thread: the result, the server's refusal, or a network error.
 */
public interface HttpCallback {
    void onError(String msg);

    <T> void onSuccess(T t);

    void onFailure(Exception e);
}
