/*
 * Mutable static defaults for feature switches and settings. Nothing here reads them; other
 * classes do, for example BaseApplication, which checks HINT_RUN_BACKGROUND once at startup.
 * Because the fields are not final, any code can change them at run time, and only readers that
 * look later will see the change.
 */
package com.bi.mobile.app;

/**
 * 配置特征
 */
public class BiConfigFeature {
    /**
     * This DEBUG field is separate from BIApplication.isDebug: the OkHttp logging level follows
     * the value pushed into BiConfig, not this field.
     */
    public static boolean DEBUG  = true;
    //日志级别 output info debug error
    public static String LOGLEVEL = "DEBUG";
    //是否禁止截屏和录屏
    public static boolean FLAG_SECURE = false;
   //检查网络的ip
    public static boolean CHECK_NET = false;
    public static String CHECK_NET_IP = "";
    //网络出错执行如下判断 是否显示一个警报，并关闭应用程序
    public static boolean NET_ERROR_EXIT=false;
    //网络出错信息
    public static String NET_ERROR_MESSAGE="";
    //使用x5引擎
    public static String webView="org.apache.cordova.x5engine.X5WebViewEngine";
    //使用权限申请
    public static boolean PERMISSION_USE_REQUEST = false;
    //不再询问
    public static boolean PERMISSION_NOT_ASK = false;
    //闪屏页是否只显示一次
    public static boolean SPLASHSHOWONLYFIRSTTIME=false;
    //载入页面超时时间
    public static int LOADURLTIMEOUTVALUE=40000;
    public static String loadurltimeoutkey="loadurltimeoutvalue";
    //闪屏页的延时时间
    public static int SPLASHSCREENDELAY=10000;
    public static  int DELAYHIDESPLASHSCREEN=0;
    //显示的启动图片名
    public static String SPLASHSCREEN="qidongye";
    //是空的时候不使用
    public static String SPLASHSCREEN_GIF="";
    //旋转后的启动界面
    public static String SPLASHSCREEN_LAND="qidongye_land";
    //启动图片缩放方式
    public static int SPLASHIMAGEVIEWSCALETYPE=0;
    public static boolean SPLASH_GIF_COMPLETE=false;
    //自动隐藏启动界面
    public static boolean AUTOHIDESPLASHSCREEN=true;
    //启动界面是否显示加载圈
    public static boolean SHOWSPLASHSCREENSPINNER=false;
    //启动界面背景色
    public static int BACKGROUNDCOLOR=-1;
    //顶部状态栏颜色
    public static String STATUSBARBACKGROUNDCOLOR="#000000";
    public static boolean ZYDX_MOBILE_PLATFORM_LOGIN = false;//移动平台登录
    //华为自定义角标
    public static boolean HUAWEI_BADGE_CUSTOM=false;
    //更新提示对话框美化
    public static boolean UPDATE_DIALOG_BEAUTY=false;
    //存放版本、更新配置文件url
    public static String VERSION_CONFIG = "";
    //http请求错误不弹出提示错误提示
    public static boolean HTTP_IGNORE_TOAST = false;
    //使用X5系统Webview
    public static boolean X5_REPLACE = true;
    //启动页全屏 状态栏失效
    public static boolean FLAG_NO_STATUS_BAR = false;
    //加载页面超时自动跳出
    public static boolean FEATURE_SPLASHSCREEN_HIDE = false;
    //隐藏启动页的时间
    public static int FEATURE_SPLASHSCREEN_HIDE_TIME = 0;
    //开启VPN功能
    public static boolean VPN_FEATURE  = false;
    //VPN 服务器地址
    public static String VPN_HOST  = "";
    //VPN 服务器端口
    public static String VPN_PORT  = "";
    //是否启用cordova缓存
    public static boolean WEB_CACHE_ENABLE = true;

    public static boolean CORDOVA_IGNORE_SECRET = false;

    //进入后台提示
    public static boolean HINT_RUN_BACKGROUND = false;

    //实时语音转写服务地址、appid、apiKey
    public static String RTASR_URL = "";
    public static String RTASR_APPID = "";
    public static String RTASR_API_KEY = "";
}
