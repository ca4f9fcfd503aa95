/*
 * Abstract application base that runs the app-wide startup sequence in onCreate and keeps a static
 * reference for getInstance. The order matters: properties load first, the subclass sets the
 * version server file, the debug flag goes into BiConfig, and initConfig (a subclass hook) runs
 * before initOkhttp, which reads both the debug flag and the base URL from BiConfig. Subclasses
 * supply the Umeng, push, config, debug and version-server hooks. The rest sets up the map SDK,
 * the X5 web core, Stetho, shared preferences and a do-nothing connection manager, then logs a
 * device summary. Static fields hold project-wide flags and the user id.
 */
package com.bi.mobile.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.bi.mobile.config.PropertyUtil;
import com.bi.mobile.crash.CrashHandler;
import com.bi.mobile.plugins.rongim.DeviceIdUtil;
import com.bi.mobile.utils.BiConfig;
import com.bi.mobile.utils.DebugCfgHelper;
import com.bi.mobile.utils.DebugLogUtils;
import com.bi.mobile.utils.FileHelper;
import com.bi.mobile.utils.LogHelper;
import com.bi.mobile.utils.RetrofitTool;
import com.bi.mobile.utils.SharedPreferencesUtil;
import com.torronex.hybridmobilelib.ConnectionListening;
import com.torronex.hybridmobilelib.IConnectionManager;
import com.facebook.stetho.Stetho;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class BIApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static BIApplication biApplication;
    private static final String TAG="BIApplication";
    /**
     *  连接管理器
     */
    public static IConnectionManager mConnectionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        closeAndroidPDialog();
        biApplication = this;
        initProperties();
        CrashHandler.getInstance().init(this);
        //设置版本服务器文件地址
        setVersionServerFile();
        // isDebug is the subclass hook. Its value must reach BiConfig before initOkhttp reads it
        // to choose the logging level.
        BiConfig.getInstance().isDebug(isDebug());
        initConfig();
        initOkhttp();
        initUmeng();
        initJpush();
        initBaiduMap();
        initTencentWV();
        Stetho.initializeWithDefaults(this);
        initUmShare();
        initSharedPreferences();
        initVPN();
        printAppVersion(this);
    }

    private void initBaiduMap(){
        SDKInitializer.initialize(this);
    }
    /**
     * Gathers app and device details into a map and logs them one per line as key:value, in
     * HashMap order, which is not fixed. The loop casts every value to String, so each value put
     * here is expected to be a String; the X5 version is made one by concatenating it with "".
     */
    private void printAppVersion(final Context context){
        String model = DeviceIdUtil.getMobileModel();//手机型号
        String brand=Build.BRAND;
        String systemVersion= Build.VERSION.RELEASE;
        Map map=new HashMap<>();
        map.put("VersionName",DeviceIdUtil.getVersionName(context));
        map.put("VersionCode",DeviceIdUtil.getVersionCode(context));
        map.put("Brand",brand);
        map.put("Model",model);
        map.put("ARM",DeviceIdUtil.getAbiList());
        map.put("SystemVersion",systemVersion);
        map.put("x5-version",""+ QbSdk.getTbsVersion(context));
        Set set = map.entrySet();
        StringBuilder stringBuilder=new StringBuilder();
        for (Object aSet : set) {
            String mapkey = (String) ((Map.Entry) aSet).getKey();
            String mapValue = (String) ((Map.Entry) aSet).getValue();
            stringBuilder.append(mapkey).append(":").append(mapValue).append("\n");
        }
        LogHelper.i(TAG,stringBuilder.toString(),context);
    }
    private void initSharedPreferences(){
        SharedPreferencesUtil.getInstance(this,"bi_sharepreferences");
    }
    /**
     * Options, the download flag and both listeners are registered before initX5Environment starts
     * the core, so the callbacks see its outcome. If view initialization reports false, the core
     * is downloaded again; the download listener only logs.
     */
    private void initTencentWV(){
        //x5内核初始化接口
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //非wifi条件下允许下载X5内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                DebugLogUtils.e("-TEST","onViewInitFinished:"+b);
                if(!b){
                    //X5内核初始化失败时重新下载内核
                    TbsDownloader.startDownload(getApplicationContext());
                }

            }

            @Override
            public void onCoreInitFinished() {
                DebugLogUtils.e("-TEST","onCoreInitFinished:");
            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                DebugLogUtils.e("-TEST","onDownloadFinish:"+i);
            }

            @Override
            public void onInstallFinish(int i) {
                DebugLogUtils.e("-TEST","onInstallFinish:"+i);
            }

            @Override
            public void onDownloadProgress(int i) {
                DebugLogUtils.e("-TEST","onDownloadProgress:"+i);
            }
        });

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Builds one OkHttpClient with 10-second connect and read timeouts and gives it to both
     * OkHttpUtils and the RetrofitTool builder, so both go through the same logging interceptor.
     * Full bodies are logged only in debug. The base URL comes from BiConfig, so initConfig must
     * have set it first.
     */
    public void initOkhttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogHelper.d("HttpRequest", message);
                    }
                });
        if (BiConfig.getInstance().isDebug()) {
            //log打印级别，开发期间设置为BODY，方便调试，确保线上版本是NONE，否则影响性能
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
        new RetrofitTool.Builder()
                .baseUrl(BiConfig.getInstance().getBaseUrl())
                .client(okHttpClient)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be loaded by the time the startup code in onCreate runs.
        MultiDex.install(this);
    }


    /**
     * Uses the text before the first dot as the raw resource name: "dsfa.db" gives "dsfa", which
     * is copied to the database path for "dsfa.db". A name without a dot is used whole.
     */
    public void initDatabase(String dbfilename) {
        String dbname = dbfilename.split("\\.")[0];
        String dest = getApplicationContext().getDatabasePath(dbfilename)
                .getAbsolutePath();
        FileHelper.copyRawFile(getApplicationContext(), dest, dbname);
    }

    public static BIApplication getInstance() {
        return biApplication;
    }

    public static  String getTime(){
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // output uses Chinese unit characters and runs down to milliseconds.
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒SSS", Locale.getDefault());
        return sdf.format(System.currentTimeMillis());
    }

    public static String tag="BIApplication time";
    public static String projectName = "";
    public static boolean IFlytekWake = false;//唤醒
    public static boolean IFlytekRtasr = false;//科大讯飞实时语音转写
    public static boolean isLifePush = false;//是否支持个推
    public abstract void initUmeng();

    public abstract void initJpush();

    public void initUmShare() {
    }

    public void initProperties() {
        // The project name is fixed and lowercased with Locale.ROOT, so the asset file name,
        // "config_" + name + ".properties", does not depend on the device locale.
        projectName = "shanghai_secrecy_bureau".toLowerCase(Locale.ROOT);
        String propertiesFile = "config_" + projectName + ".properties";
        PropertyUtil.initAssetProperties(getApplicationContext(), propertiesFile);
    }

    public abstract void setVersionServerFile();

    /**
     * Raw path stored by setVersionServerFile. The getter returns whatever DebugCfgHelper gives
     * back for this value rather than the field itself.
     */
    private String versionServerFile = "";
    public static String USER_ID = "";

    public abstract void initConfig();
    public abstract boolean isDebug();

    public String getVersionServerFile() {
        return DebugCfgHelper.getInstance().getVersionServerFile(
                versionServerFile);
    }

    public void setVersionServerFile(String versionServerFile) {
        this.versionServerFile = versionServerFile;
    }

    private void initVPN(){
        if(mConnectionManager == null){
            mConnectionManager=new IConnectionManager() {

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                }

                @Override
                public void init(Application app) {

                }

                @Override
                public void destroy(Context application) {

                }

                @Override
                public void close(Context activity, ConnectionListening callBack) {

                }

                @Override
                public void setting(Context activity, boolean isRelogin , ConnectionListening callBack ) {

                }

                @Override
                public boolean getConnectState() {
                    return false;
                }

            };
        }
    }

    private static void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gets the current ActivityThread by reflection and sets its mHiddenApiWarningShown field
        // to true. Each step sits inside a try block that prints and swallows failures, so startup
        // continues on platforms where these members are absent.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
