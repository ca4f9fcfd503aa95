/*
 * Process-wide handler for uncaught exceptions, used through one shared instance. init stores the
 * context and installs the instance as the default handler, keeping the previous one. On a crash
 * the stack trace is logged, then written to crash-<millis>.log in a crash folder under the app
 * storage directory, and finally passed to the previous handler.
 */
package com.bi.mobile.crash;

import android.content.Context;

import com.bi.mobile.utils.FileHelper;
import com.bi.mobile.utils.LogHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把堆栈写入 <应用存储目录>/crash/crash-<时间>.log，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // Comparing against this stops a repeated init from storing itself as the previous
        // handler, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        LogHelper.e(TAG, stackTrace.toString());
        File dir = new File(FileHelper.getAppStorageDirectory(context), "crash");
        dir.mkdirs();
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(stackTrace.toString());
        } catch (IOException ioe) {
            LogHelper.e(TAG, "崩溃日志写入失败: " + ioe.getMessage());
        }
        // With no previous handler, handling ends after the log file is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
