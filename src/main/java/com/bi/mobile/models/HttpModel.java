/*
 * Gson target whose only field is the nested version object.
 */
package com.bi.mobile.models;

/**
 * 版本文件的模型：{"version": {...}}
 */
public class HttpModel {
    private Version version;

    public Version getVersion() {
        return version;
    }
}
