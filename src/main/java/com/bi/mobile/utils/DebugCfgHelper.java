/*
 * Eagerly created singleton whose getVersionServerFile returns the given path unchanged.
 */
package com.bi.mobile.utils;

/**
 * 调试配置：本项目没有调试覆盖，按原样返回配置值
 */
public class DebugCfgHelper {
    private static final DebugCfgHelper INSTANCE = new DebugCfgHelper();

    private DebugCfgHelper() {
    }

    public static DebugCfgHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 版本服务器文件地址
     */
    public String getVersionServerFile(String path) {
        return path;
    }
}
