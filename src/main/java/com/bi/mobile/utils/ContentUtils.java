/*
 * Small static helpers for list lookup, lenient integer parsing and turning server-relative file
 * paths into full URLs built on the configured base URL.
 */
package com.bi.mobile.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ContentUtils {

    /**
     * 获取是否包含值
     */
    public static boolean isHasValue(List<String> list, String value) {
        for (String s : list) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从字符串中取出int值，如果无法解析则为0
     */
    public static int getIntValue(String value) {
        int num = 0;
        try {
            num = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 如果是空则返回空，否则原样返回
     */
    public static final String getUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return "";
        }
        return url;
    }

    /**
     * @阐述 获取服务器列表项用于展示的图片
     */
    public static final String getFileUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return "";
        } else {
            if (url.startsWith("http")||url.startsWith("https")) {
                return url;
            }
            return BiConfig.getInstance().getBaseUrl() + url;
        }
    }

    /**
     * @阐述 获取照片路径
     */
    public static String getPhotoFromJSON(String str) {
        String url = "";
        try {
            JSONArray array = (JSONArray) JSONArray.parse(str);
            JSONObject object = (JSONObject) array.get(0);
            url = object.getString("relativePath");
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
        } catch (Exception e) {
            return "";
        }
        return ContentUtils.getFileUrl(url);
    }

    public static String getStringContent(String strVal, String strDefaultVal) {
        // The default is used for null, empty or blank input, otherwise the value is returned
        // unchanged.
        String result = strVal;
        if (StringUtils.isBlank(strVal)) {
            result = strDefaultVal;
        }
        return result;
    }

}
