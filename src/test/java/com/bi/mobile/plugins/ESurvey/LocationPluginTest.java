/*
 * Exercises the page's BaiduLocationPlugin actions end to end under Robolectric. Each call goes
 * through PageCall and answers the location permission request the plugin starts. The test then
 * inspects the page reply, toasts, started intents or the map activity. A fake last-known GPS fix
 * on the shadow LocationManager supplies positions. getLocation is checked for a fix, no fix and a
 * refusal; openLocation for markers, the dotted line and following the user. The two navigation
 * actions are checked for the not-installed toast and for the view URI sent to an installed map
 * app.
 */
package com.bi.mobile.plugins.ESurvey;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.dalvaro.shanghai_secrecy_bureau.MainActivity;
import com.torronex.hybridmobilelib.R;

import org.apache.cordova.PageCall;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {
    /**
     * Order matters: call() compares the requested names with this list element by element.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private Application app;
    private MainActivity main;
    private PageCall page;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants at app level before the activity is built; yet the denied case below still
        // refuses, so each outcome comes from the result call() feeds back for the request.
        shadowOf(app).grantPermissions(LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new PageCall(main);
    }

    /** A page call; the location permissions it asks for are answered as Android does, with the given result. */
    private String call(String action, String args, int result) throws Exception {
        // The plugin receives its arguments as a JSON array, so the single argument object is
        // wrapped in brackets.
        String id = page.exec("BaiduLocationPlugin", action, "[" + args + "]");
        Intent ask = shadowOf(main).getNextStartedActivity();
        // The activity the plugin started is the permission request; this extra lists the names it
        // asked for.
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(asked));
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // Returns the same names with one result each, all equal to result, in the form the system
        // permission screen uses to answer.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Lets the plugin's main-thread work that follows the permission answer run before the
        // caller reads replies or toasts.
        ShadowLooper.idleMainLooper();
        return id;
    }

    /** The last known GPS fix; latitude 0 means none. */
    private void setFix(double lat, double lng) {
        // Null clears the provider's last known location, which the tests use as the no-fix case.
        Location fix = null;
        if (lat != 0) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            // Speed, accuracy and the address extra are set so that each field of getLocation's
            // reply can be checked.
            fix.setSpeed(1.5f);
            fix.setAccuracy(8f);
            Bundle extras = new Bundle();
            extras.putString("address", "上海市黄浦区");
            fix.setExtras(extras);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static void assertAt(double lat, double lng, LatLng at) {
        assertEquals(lat, at.latitude, 1e-9);
        assertEquals(lng, at.longitude, 1e-9);
    }

    @Test
    public void getLocationAnswersOneFixOrFails() throws Exception {
        setFix(31.23, 121.47);
        String id = call("getLocation", "{}", PackageManager.PERMISSION_GRANTED);
        String sent = page.await(id);
        assertTrue(sent, sent.contains("S01 " + id + " s"));
        // The JSON follows "<id> s"; for id "5", indexOf finds the "5", and adding its length 1
        // plus 2 skips past "5 s".
        JSONObject fix = new JSONObject(sent.substring(sent.indexOf(id + " s") + id.length() + 2));
        assertEquals(31.23, fix.getDouble("latitude"), 1e-9);
        assertEquals(121.47, fix.getDouble("longitude"), 1e-9);
        assertEquals(1.5, fix.getDouble("speed"), 1e-6);
        assertEquals(8.0, fix.getDouble("accuracy"), 1e-6);
        assertEquals("上海市黄浦区", fix.getString("address"));

        // With no fix, the call fails with the 定位失败 text.
        setFix(0, 0);
        id = call("getLocation", "{}", PackageManager.PERMISSION_GRANTED);
        String failed = page.await(id); assertTrue(failed, failed.contains("F09 " + id + " s定位失败"));

        setFix(31.23, 121.47);
        // Refusing the permission shows a toast and fails the call with the same text, even though
        // a fix exists.
        id = call("getLocation", "{}", PackageManager.PERMISSION_DENIED);
        assertEquals("请同意访问权限", ShadowToast.getTextOfLatestToast());
        String refused = page.await(id); assertTrue(refused, refused.contains("F09 " + id + " s请同意访问权限"));
    }

    @Test
    public void openLocationShowsPointsLineAndMyLocation() throws Exception {
        // Two points, each with a name and a minute; latitude and longitude are sent as strings.
        call("openLocation", "{\"data\":[{\"latitude\":\"31.2\",\"longitude\":\"121.4\",\"name\":\"A\",\"minute\":\"5\"},"
                + "{\"latitude\":\"31.3\",\"longitude\":\"121.5\",\"name\":\"B\",\"minute\":\"9\"}]}", PackageManager.PERMISSION_GRANTED);
        // openLocation starts MapActivity instead of answering directly; the same intent builds
        // the activity below and is reused later.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());

        setFix(31.25, 121.45);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        List<Overlay> overlays = baiduMap.getOverlays();
        // Overlay order is one marker per point in input order, then a single dotted polyline
        // through both points.
        assertEquals(3, overlays.size());
        assertAt(31.2, 121.4, ((Marker) overlays.get(0)).getPosition());
        assertAt(31.3, 121.5, ((Marker) overlays.get(1)).getPosition());
        assertNotNull(((Marker) overlays.get(0)).getIcon().getBitmap());
        Polyline line = (Polyline) overlays.get(2);
        assertTrue(line.isDottedLine());
        assertEquals(2, line.getPoints().size());
        assertAt(31.2, 121.4, line.getPoints().get(0));
        assertAt(31.3, 121.5, line.getPoints().get(1));

        // Both the location layer and the map centre start at the fix that existed when the
        // activity was created.
        assertEquals(31.25, baiduMap.getLocationData().latitude, 1e-9);
        assertAt(31.25, 121.45, baiduMap.getMapStatus().target);

        setFix(31.26, 121.46);
        // After ten seconds on the looper the location layer shows the new fix, but the map centre
        // stays put until current_location is tapped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(31.26, baiduMap.getLocationData().latitude, 1e-9);
        assertAt(31.25, 121.45, baiduMap.getMapStatus().target);
        map.findViewById(R.id.current_location).performClick();
        assertAt(31.26, 121.46, baiduMap.getMapStatus().target);
        map.findViewById(R.id.map_back).performClick();
        assertTrue(map.isFinishing());

        // A point with empty latitude and longitude adds nothing, leaving a single overlay and no
        // line.
        intent.putExtra("data", "[{\"latitude\":\"31.2\",\"longitude\":\"121.4\"},{\"latitude\":\"\",\"longitude\":\"\"}]");
        map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals(1, ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().size());
    }

    @Test
    public void navigationOpensInstalledMapAppOrSaysNotInstalled() throws Exception {
        // Both expected URIs carry the destination name in this percent-encoded form, while args
        // passes it as plain text.
        String encodedName = "%E5%A4%A9%E5%AE%89%E9%97%A8";
        String args = "{\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"name\":\"天安门\"}";
        // Each row holds the action, the package of the map app, the toast shown when that package
        // is missing, and the exact URI expected once it is installed.
        String[][] apps = {
                {"openBaiDuNav", "com.baidu.BaiduMap", "未安装百度地图app",
                        "baidumap://map/direction?origin=我的位置&destination=name:" + encodedName + "|latlng:39.9,116.4"
                                + "&mode=driving&sy=0&index=0&target=1&src=andr.companyName.appName"},
                {"openGaoDeNav", "com.autonavi.minimap", "未安装高德地图app",
                        "androidamap://route?sourceApplication=" + app.getString(R.string.app_name)
                                + "&sname=我的位置&dlat=39.9&dlon=116.4&dname=" + encodedName + "&dev=0&m=0&t=0"}};
        for (String[] nav : apps) {
            // Before the package is installed, the call shows the row's toast and starts no
            // activity.
            call(nav[0], args, PackageManager.PERMISSION_GRANTED);
            assertEquals(nav[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());

            PackageInfo info = new PackageInfo();
            info.packageName = nav[1];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = nav[1];
            // Installs a package with the row's name so the plugin can find the app.
            shadowOf(app.getPackageManager()).installPackage(info);
            // The permission is refused here, yet the view intent is still sent, so opening
            // navigation does not depend on the location grant.
            call(nav[0], args, PackageManager.PERMISSION_DENIED);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(nav[3], view.getData().toString());
        }
    }
}
