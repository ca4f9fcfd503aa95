/*
 * Loads a properties file from assets as UTF-8. Each key that names a public static field of
 * BiConfigFeature has its trimmed value parsed to the field's type and assigned; only boolean, int
 * and String fields are set, and all other keys are skipped. If the file cannot be read, an error
 * is logged and no field changes.
 */
package com.bi.mobile.config;

import android.content.Context;

import com.bi.mobile.app.BiConfigFeature;
import com.bi.mobile.utils.LogHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 assets 中的配置文件，按键名设置 BiConfigFeature 的同名静态字段
 */
public class PropertyUtil {
    private static final String TAG = "PropertyUtil";

    public static void initAssetProperties(Context context, String file) {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(context.getAssets().open(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            LogHelper.e(TAG, "配置文件读取失败: " + file + " " + e.getMessage());
            return;
        }
        for (String key : properties.stringPropertyNames()) {
            Field field;
            try {
                // getField only finds public fields, including inherited ones; keys that match
                // nothing are skipped without a log.
                field = BiConfigFeature.class.getField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String value = properties.getProperty(key).trim();
            try {
                Class<?> type = field.getType();
                if (type == boolean.class) {
                    // parseBoolean is true only for "true" in any letter case, so a value such as
                    // "yes" sets false.
                    field.setBoolean(null, Boolean.parseBoolean(value));
                } else if (type == int.class) {
                    field.setInt(null, Integer.parseInt(value));
                } else if (type == String.class) {
                    field.set(null, value);
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                LogHelper.e(TAG, "配置项无法设置: " + key + "=" + value);
            }
        }
    }
}
