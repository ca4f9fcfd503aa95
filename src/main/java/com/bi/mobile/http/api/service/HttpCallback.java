/*
 * Generic callback: success carries a typed value, and fail carries an HttpError with a message;
 * HttpPhManager uses it for uploads.
 */
package com.bi.mobile.http.api.service;

/**
 * 请求回调
 */
public interface HttpCallback<T> {
    void success(T t);

    void fail(HttpError e);

    class HttpError {
        private String errorMsg;

        public HttpError(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
