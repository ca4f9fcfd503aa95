/*
 * Gson target for an upload response; fields are filled by name from the JSON, and data holds one
 * UploadResult per uploaded file.
 */
package com.bi.mobile.dream_http.entity.upload;

import java.util.List;

/**
 * 上传的返回：{"success":true,"message":"...","data":[{...},...]}
 */
public class UploadBackEntity {
    private boolean success;
    private String message;
    private List<UploadResult> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<UploadResult> getData() {
        return data;
    }
}
