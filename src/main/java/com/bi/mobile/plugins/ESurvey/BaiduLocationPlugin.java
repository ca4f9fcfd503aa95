/*
 * Cordova plugin that serves four actions: a single location fix, a map screen of given points,
 * and route hand-off to two external map apps. execute stores the callback, action name and params
 * in fields on the UI thread, then on Android 6.0 and later asks for location permissions and
 * continues from onRequestPermissionResult, otherwise calls startAc directly. startAc dispatches
 * by action name; getLocation starts the client configured once in initialize, and
 * MyLocationListener answers the stored callback and stops the client. Each call replaces the
 * stored fields, so a location result answers whichever callback was stored last.
 */
package com.bi.mobile.plugins.ESurvey;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bi.mobile.app.BIApplication;
import com.bi.mobile.utils.JSONHelper;
import com.bi.mobile.utils.ToastUtils;
import com.torronex.hybridmobilelib.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.base.BaseCordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduLocationPlugin extends BaseCordovaPlugin {
    /**
     * Created once in initialize and shared by every getLocation call; started in startAc, stopped
     * by the listener and in onDestroy.
     */
    public LocationClient mLocationClient = null;
    /**
     * The same instance is registered in initialize and unregistered in onDestroy, so the
     * reference must not be replaced in between.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Replaced on each execute and read later by the listener and the permission result, which run
     * after execute has returned.
     */
    public CallbackContext callbackContext;
    Context context;
    private String method;
    private JSONObject params;
    /**
     * Request code that onRequestPermissionResult matches to pick out results of this plugin's own
     * request.
     */
    public final int SDK_PERMISSION=2;
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The application context keeps the client independent of any single activity.
        mLocationClient = new LocationClient(BIApplication.getInstance().getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener( myListener );
        //注册监听函数
        initLocation();
    }

    @Override
    public void execute(final String method, final JSONObject params, CallbackContext callbackContext) throws JSONException {

        // All work runs on the UI thread, where the activity start and toasts later in the chain
        // are issued.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fields must be set before checkPermission, because onRequestPermissionResult
                // reads method, params and callbackContext.
                BaiduLocationPlugin.this.callbackContext=callbackContext;
                context= webView.getContext();
                BaiduLocationPlugin.this.method=method;
                BaiduLocationPlugin.this.params=params;
                // Runtime permission requests exist from API 23; older versions grant at install,
                // so the action starts at once.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    checkPermission();
                }else{
                    startAc();
                }
            }
        });

    }
    /**
     * Names other than the four handled actions do nothing, and their callback is never answered.
     */
    public void startAc(){

        if (method.equals("getLocation")){
            // With scan span 0 this yields one fix, delivered to MyLocationListener.
            mLocationClient.start();
        }else if (method.equals("openLocation")){
            String data = null;
            try {
                // The data array goes to MapActivity as JSON text; a missing or non-array key
                // lands in the catch, so no screen opens and the callback gets no answer.
                data = params.getJSONArray("data").toString();
                // The explicit component targets MapActivity in this app; the component, not the
                // VIEW action, decides which activity starts.
                ComponentName componentName = new ComponentName(cordova.getActivity(), MapActivity.class.getName());
                Intent intent=new Intent();
                intent.putExtra("data",data);
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.VIEW");
                cordova.getActivity().startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals("openBaiDuNav")){
            // Missing keys become empty strings and go into the route URI empty.
            String latitude= JSONHelper.getString(params,"latitude","");
            String longitude=JSONHelper.getString(params,"longitude","");
            String name=JSONHelper.getString(params,"name","");
            openBaiDuNav(context,latitude,longitude,name);
        }else if (method.equals("openGaoDeNav")){
            String latitude= JSONHelper.getString(params,"latitude","");
            String longitude=JSONHelper.getString(params,"longitude","");
            String name=JSONHelper.getString(params,"name","");
            openGaoDeNav(context,latitude,longitude,name);
        }
    }
    /**
     * Called once from initialize, so these options apply to every later getLocation.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息
        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }
    /**
     * Each result ends in exactly one success or error on the stored callback, followed by
     * stopping the client.
     */
    public class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation.getLocType()==BDLocation.TypeGpsLocation){
                //定位成功，返回Gps定位结果
                callbackContext.success(successObj(bdLocation));
            }else if (bdLocation.getLocType()==BDLocation.TypeNetWorkLocation){
                //定位成功，返回网络定位结果
                callbackContext.success(successObj(bdLocation));
            }else if (bdLocation.getLocType()==BDLocation.TypeOffLineLocation){
                //定位成功，返回离线定位结果
                callbackContext.success(successObj(bdLocation));
            }else if (bdLocation.getLocType()==BDLocation.TypeServerError){
                //定位失败: 服务端定位失败
                callbackContext.error("定位失败");
            }else if (bdLocation.getLocType()==BDLocation.TypeNetWorkException){
                //定位失败: 网络连接失败，建议检测手机本身网络状态，网络是否通畅
                callbackContext.error("定位失败");
            }else if (bdLocation.getLocType()==BDLocation.TypeCriteriaException){
                //定位失败: 无法获取有效定位依据
                callbackContext.error("定位失败");
            }else {
                // Any other location type counts as a failure and gets the same message as the
                // named failure types.
                callbackContext.error("定位失败");
            }
            // Stopping after each answer makes the next start() begin a fresh single fix.
            stopLocation();
        }
    }
    private void stopLocation(){
        if (mLocationClient!=null){
            mLocationClient.stop();
        }
    }

    //若成功则返回数据
    public String successObj(BDLocation data){
        // Builds a JSON text with latitude, longitude, speed, accuracy (the fix radius) and the
        // street address; for example a fix at 31.2, 121.5 with radius 35 gives latitude 31.2,
        // longitude 121.5, accuracy 35.0.
        com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
        jsonObject.put("latitude",data.getLatitude());//纬度
        jsonObject.put("longitude",data.getLongitude());//经度
        jsonObject.put("speed",data.getSpeed());//速度
        jsonObject.put("accuracy",data.getRadius());//精度
        jsonObject.put("address",data.getAddress().address);//地址
        // Every successful result is logged at error level before it is returned.
        Log.e("jsonstr", JSON.toJSONString(jsonObject));

        return  JSON.toJSONString(jsonObject)  ;
    }

    private void errorObj(com.alibaba.fastjson.JSONObject jsonObject,String errorCode,String errorMsg){
        jsonObject.put("errorCode",errorCode);
        jsonObject.put("errorMsg",errorMsg);
    }

    @Override
    public void onDestroy() {
        stopLocation();
        // The client is stopped first, then the listener is unregistered, using the reference
        // registered in initialize.
        mLocationClient.unRegisterLocationListener(myListener);
        super.onDestroy();
    }


    public void checkPermission(){
        // Both coarse and fine location are requested together under SDK_PERMISSION.
        PermissionHelper.requestPermissions(this,
                SDK_PERMISSION,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Results with another code, or an empty result array, are ignored. A single denied
        // permission shows a toast and answers with an error; the navigation methods, which do not
        // need the location, go on.
        if (requestCode == SDK_PERMISSION && grantResults.length > 0) {
            // permissions[i] and grantResults[i] describe the same permission, so the loop
            // collects the names of the denied ones.
            List<String> permissionsNeeded = new ArrayList<String>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permission);
                }
            }
            if (permissionsNeeded.isEmpty() || method.endsWith("Nav")){
                startAc();
            }else {
                ToastUtils.toast(cordova.getActivity(),"请同意访问权限");
                callbackContext.error("请同意访问权限");
            }
        }

    }

    /***
     * 判断是否安装指定应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        // An empty name returns false at once; otherwise the installed applications are scanned
        // linearly for an exact package-name match.
        if (TextUtils.isEmpty(packageName)) return false;
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    //判断是否安装地图app
    public boolean checkMapAppsIsExist(Context context, String packageName) {
        // getPackageInfo throws when the package is not installed; any exception is treated as
        // absent and gives false.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void openGaoDeNav(Context mContext, String lat, String lng, String name) {
        // Values are URL encoded, so a name or coordinate containing & or # stays one value.
        if (!isInstalled(mContext, "com.autonavi.minimap")) {
            // When the app is missing only a toast is shown and no intent is sent.
            ToastUtils.toast(mContext, "未安装高德地图app");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Setting the package sends the intent straight to that app instead of letting any
            // handler of the scheme take it.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Start is the fixed label 我的位置 and the destination comes from the encoded arguments,
            // e.g. lat "31.2", lng "121.5", name "A&B" give dlat=31.2&dlon=121.5&dname=A%26B; the
            // trailing flags are sent as fixed values.
            StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                    .append(mContext.getString(R.string.app_name))
                    .append("&sname=我的位置")
                    .append("&dlat=").append(Uri.encode(lat))
                    .append("&dlon=").append(Uri.encode(lng))
                    .append("&dname=").append(Uri.encode(name))
                    .append("&dev=0")
                    .append("&m=0")
                    .append("&t=0");
            intent.setData(Uri.parse(stringBuffer.toString()));
            mContext.startActivity(intent);

        }
    }

    /**
     * Checks install first like openGaoDeNav, but sets no package, so whichever app handles the
     * baidumap scheme receives the intent.
     */
    private void openBaiDuNav(Context mContext, String lat, String lng, String name) {
        if (!isInstalled(mContext, "com.baidu.BaiduMap")) {
            ToastUtils.toast(mContext, "未安装百度地图app");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Name and coordinates join into one destination value separated by | and a comma,
            // e.g. name "Home", lat "31.2", lng "121.5" give
            // destination=name:Home|latlng:31.2,121.5, with driving mode.
            StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?origin=")
                    .append("我的位置")
                    .append("&destination=name:")
                    .append(Uri.encode(name))
                    .append("|latlng:")
                    .append(Uri.encode(lat))
                    .append(",")
                    .append(Uri.encode(lng))
                    .append("&mode=driving")
                    .append("&sy=0")
                    .append("&index=0")
                    .append("&target=1")
                    .append("&src=andr.companyName.appName");
            intent.setData(Uri.parse(stringBuffer.toString()));
            mContext.startActivity(intent);
        }
    }

}
