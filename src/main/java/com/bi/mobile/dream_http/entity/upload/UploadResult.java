/*
 * Gson-filled record of one uploaded file; getJsonObject copies it into a JSONObject with the same
 * four keys. A null string field is left out, because JSONObject.put with a null value removes the
 * key.
 */
package com.bi.mobile.dream_http.entity.upload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个已上传的文件
 */
public class UploadResult {
    private String id;
    private String fileName;
    private String relativePath;
    private long fileSize;

    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("fileName", fileName);
            jsonObject.put("relativePath", relativePath);
            jsonObject.put("fileSize", fileSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
