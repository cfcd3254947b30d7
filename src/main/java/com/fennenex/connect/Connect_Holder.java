package com.fennenex.connect;

/**
 * One request for ConnectToServerAsyncTaskMaster: the endpoint or whole URL, the form body as
 * written, the mode, and what runs after a failed or an answered request.
 */
public class Connect_Holder {
    private final String url;
    /**
     * Sent as written. Connect appends the ticket but encodes nothing here.
     */
    private final String post;
    private final int mode;
    /**
     * May be null. A failed request then runs onSuccess instead.
     */
    private final Runnable onError;
    /**
     * May be null. Then nothing runs after the request.
     */
    private final Runnable onSuccess;

    public Connect_Holder(String url, String post, int mode, Runnable onError, Runnable onSuccess) {
        this.url = url;
        this.post = post;
        this.mode = mode;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    public String getUrl() {
        return url;
    }

    public String getPost() {
        return post;
    }

    public int getMode() {
        return mode;
    }

    public Runnable getOnError() {
        return onError;
    }

    public Runnable getOnSuccess() {
        return onSuccess;
    }
}
