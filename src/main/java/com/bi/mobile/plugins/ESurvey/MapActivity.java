/*
 * Activity that shows a map with a marker for each point passed in the data extra, a dotted
 * textured line through those points, and the device's own position refreshed every 10 seconds.
 * onCreate parses the JSON array, sets up the map, starts location, then draws markers and the
 * line. MyLocationListener writes the latest fix into mCurrentLat and mCurrentLon, which the
 * current-location button reads, and centers the map only on the first fix. onDestroy stops
 * location and sets mMapView to null, which the listener checks to ignore fixes arriving
 * afterwards.
 */
package com.bi.mobile.plugins.ESurvey;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.bi.mobile.utils.StringUtils;
import com.torronex.hybridmobilelib.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MapActivity extends Activity{

    // 定位相关
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * True until the first fix centers the map; later fixes only move the location dot.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    private float mCurrentAccuracy;
    private DrivingRouteLine mRouteLine = null;
    RoutePlanSearch mSearch = null;
    private MapView mMapView;
    private ImageView mBack;
    private ImageView mCurrentLoc;
    private BaiduMap mBaiduMap;
    private Polyline mTexturePolyline;
    /**
     * Loaded from the app's assets when the activity is constructed and used as the only texture
     * of the route line.
     */
    private BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromAsset("Icon_road_red_arrow.png");
    /**
     * Stays 0.0 until the first fix, so pressing the current-location button before then moves the
     * map to latitude 0, longitude 0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Assigned only here, so every location dot is drawn with direction 0.
     */
    private int mCurrentDirection = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        mBack=findViewById(R.id.map_back);
        mCurrentLoc=findViewById(R.id.current_location);
        Bundle extras = getIntent().getExtras();
        // BaiduLocationPlugin puts the data array here as JSON text; each element is read for
        // latitude, longitude, name and minute.
        String data=extras.getString("data");
        // A null list or an empty one adds neither markers nor a line, but the map and location
        // still start.
        List<JSONObject> jsonObjects = JSON.parseArray(data,JSONObject.class);
        // initMap must run first, because initOption, addMarker and initMapLine all use mBaiduMap.
        initMap();
        initOption();
        if (jsonObjects!=null&&jsonObjects.size()>0){
            addMarker(jsonObjects) ;
            // initMapLine also skips entries with blank coordinates, and draws no line when fewer
            // than two points remain.
            if (jsonObjects.size()>=2){
                initMapLine(jsonObjects);
            }
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCurrentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 移动到当前位置
                LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 is the same level used when the first fix centers the map.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
    }
    public void initMap(){
        mMapView =  findViewById(R.id.bmapView);
        mBaiduMap= mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 隐藏比例尺、缩放控件和百度的LOGO
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // Only the child at index 1 is checked, and it is hidden only when it is an ImageView or
        // ZoomControls.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }

    }

    public void  initOption(){
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode does not make the map follow the position; true enables direction display
        // and null keeps the SDK's default location icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Uses the activity as context; the client is stopped in onDestroy.
        mLocClient= new LocationClient(this);
        MyLocationListener mMyLocationListener = new MyLocationListener();
        mLocClient.registerLocationListener(mMyLocationListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);//设置true，需要GPS定位；默认false，不需要。(GPS需要用户同意开启)
        mOption.setCoorType("bd09ll");// 设置定位SDK的定位结果所对应的坐标系,设置之后，定位结果坐标将转成指定坐标。如果配合百度地图使用,设置为bd09ll
        mOption.setScanSpan(10000);// 设置发起定位请求的间隔(ms)，如果设置为0或小于1000,表示只定位一次,建议10s或更长
        mLocClient.setLocOption(mOption);
        mLocClient.start();// 开启定位
    }
    /**
     * 地图基础定位
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // These fields are shared with the current-location button's click handler, which
            // reads the latest values.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccuracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccuracy)//设置定位数据的精度信息，单位：米.
                    .direction(mCurrentDirection)// 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())//设置定位数据的纬度
                    .longitude(location.getLongitude())//设置定位数据的经度
                    .build();
            // Every fix, not just the first, moves the location dot on the map.
            mBaiduMap.setMyLocationData(locData);//设置开发者定位数据
            // 是否首次定位
            if (isFirstLoc) {
                isFirstLoc = false;
                // 地图初始化
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Entries with a blank latitude or longitude are skipped, and when fewer than two points
     * remain no line is drawn.
     */
    public void initMapLine(List<JSONObject> jsonObjects){
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i=0;i<jsonObjects.size();i++){
            JSONObject jsonObject = jsonObjects.get(i);
            if (StringUtils.isBlank(jsonObject.getString("latitude"))||StringUtils.isBlank(jsonObject.getString("longitude"))){
                continue;
            }
            // Coordinates arrive as text and are read as doubles, e.g. "31.23" becomes 31.23.
            double latitude=jsonObject.getDoubleValue("latitude");
            double longitude=jsonObject.getDoubleValue("longitude");
            LatLng latLng = new LatLng(latitude,longitude);
            points.add(latLng);
        }
        if (points.size() < 2) {
            return;
        }
        List<BitmapDescriptor> customTextureList = new ArrayList<BitmapDescriptor>();
        // The single texture and the single index 0 select the red arrow image for the line.
        customTextureList.add(mRedTexture);
        // 纹理中间对应纹理顺序
        List<Integer> textureIndexs = new ArrayList<Integer>();
        textureIndexs.add(0);
        // 定义分段折线纹理点
        OverlayOptions mOverlayOptions = new PolylineOptions()
                .width(10)
                .points(points)
                .dottedLine(true)// 设置是否显示为虚线纹理，默认为false
                .customTextureList(customTextureList)
                .textureIndex(textureIndexs);
        // 在地图上添加分段折线
        mTexturePolyline=(Polyline) mBaiduMap.addOverlay(mOverlayOptions);
    }
    @Override
    protected void onPause() {
        // The map view follows the activity's pause and resume, as the map SDK requires of its
        // host.
        mMapView.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    protected void onStop(){
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // 关闭定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The map view is destroyed only after the location client is stopped and the location
        // layer is off.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
    /**
     * Skips entries with blank coordinates; each remaining entry becomes a marker drawn from a
     * rendered layout bitmap.
     */
    public void addMarker(List<JSONObject> jsonObjects){

        for (int i=0;i<jsonObjects.size();i++){
            JSONObject jsonObject = jsonObjects.get(i);
            String latitude=jsonObject.getString("latitude");
            String longitude = jsonObject.getString("longitude");
            if (StringUtils.isBlank(latitude)||StringUtils.isBlank(longitude)){
                continue;
            }

            // new BigDecimal throws NumberFormatException on non-numeric text such as "abc", and
            // nothing here catches it; valid text like "31.230000" becomes 31.23.
            double newlatitude=new BigDecimal(latitude).doubleValue();
            double newlongitude = new BigDecimal(longitude).doubleValue();
            String title=jsonObject.getString("name");
            String minute=jsonObject.getString("minute");
            LatLng latLng = new LatLng(newlatitude,newlongitude);
            Bitmap bitmap = addMarkerView(title,minute);
            if (bitmap==null){
                // An entry whose view could not be turned into a bitmap gets no marker, and the
                // loop goes on.
                continue;
            }
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor);
            //在地图上添加Marker,并显示
            mBaiduMap.addOverlay(option);
            // The bitmap is recycled right after the overlay has been added.
            bitmap.recycle();
        }
    }

    /**
     * Inflates the marker layout without a parent, fills title and time, and renders it to a
     * bitmap.
     */
    public Bitmap addMarkerView(String title,String minute){
        View markerView = LayoutInflater.from(this).inflate(R.layout.layout_maker_view, null);
        TextView markerTitle=markerView.findViewById(R.id.maker_title);
        TextView markerTime=markerView.findViewById(R.id.maker_time);
        markerTitle.setText(title);
        // The time text is suffixed with ”, so minute "5" shows as 5”; a missing minute shows as
        // null”.
        markerTime.setText(minute+"”");
        return getViewBitmap(markerView);
    }
    private Bitmap getViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        //测量使得view指定大小
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        // The drawing cache built just above is the source of the returned bitmap.
        return Bitmap.createBitmap(v.getDrawingCache());
    }
}
