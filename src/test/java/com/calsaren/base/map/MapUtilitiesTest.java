/*
 * Calls the shared map utilities the way other pages would. One test starts a location request and
 * feeds it a simulated GPS fix, then checks that the reported position is the GCJ-02 conversion
 * and that the address is filled in. The other builds a bare map with the asset style and draws
 * fields from GeoJSON. It finds the field by a rendered-feature query, opens its info window and
 * hit-tests the detail part, then checks the tile URL and scheme helpers.
 */
package com.calsaren.base.map;

import static com.calsaren.base.map.MapTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.blankj.utilcode.util.SizeUtils;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.utils.MapBoxDrawLayerUtils2;
import com.calsaren.base.map.utils.MapBoxTileSetRemoteSenseUtils;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.calsaren.base.map.utils.SymbolWindowHelper;
import com.calsaren.base.map.utils.SymbolWindowLayerUtils;
import com.calsaren.base.map.utils.location.AppGetLocationUtils;
import com.calsaren.combase.bean.LocationBean;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 5: the map utilities offered to the app's other map pages, called as those pages would call them. */
@RunWith(RobolectricTestRunner.class)
public class MapUtilitiesTest {

    @Test
    public void oneLocationFixWithItsAddress() throws Exception {
        signInWithGpsFix();
        // A one-slot array lets the anonymous listener hand its result back to the test body.
        LocationBean[] got = new LocationBean[1];
        AppGetLocationUtils location = AppGetLocationUtils.getInstance(RuntimeEnvironment.getApplication());
        location.setOnLocationListener(new AppGetLocationUtils.OnLocationListener() {
            @Override
            public void onLocationListener(LocationBean bean) {
                got[0] = bean;
            }

            @Override
            public void onNoPermission(String[] permissions) {
                // signInWithGpsFix has already granted both location permissions, so this callback
                // must not happen.
                fail("permissions are granted");
            }
        });
        // The request starts before the fresh fix below is simulated, so the fix arrives while the
        // request is active.
        location.requestStartLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(GPS_LAT);
        fix.setLongitude(GPS_LNG);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> got[0] != null);
        // The expected values come from the same converter, so the comparison can be exact to
        // 1e-9.
        PositionPoint gcj = PositionPointUtils.gps84_To_Gcj02(GPS_LAT, GPS_LNG);   // the fix is reported in GCJ-02
        assertEquals(gcj.getLatLng().getLatitude(), got[0].getLatitude(), 1e-9);
        assertEquals(gcj.getLatLng().getLongitude(), got[0].getLongitude(), 1e-9);
        // The bean's text must not show an empty province or address; on failure the whole bean is
        // printed.
        assertFalse(got[0].toString(), got[0].toString().contains("province=''") || got[0].toString().contains("address=''"));
    }

    @Test
    public void fieldsInfoWindowAndTilesOnTheMap() throws Exception {
        // A plain Activity serves only as the MapView's context.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapView view = new MapView(page);
        MapboxMap[] map = new MapboxMap[1];
        Style[] loaded = new Style[1];
        // The map is kept and the style is loaded from the asset; the style callback keeps the
        // loaded style, and idle() runs the posted work so both slots are set before use.
        view.getMapAsync(m -> (map[0] = m).setStyle(new Style.Builder().fromUri("asset://map.json"), s -> loaded[0] = s));
        idle();
        Style style = loaded[0];
        LatLng centre = new LatLng(30.33, 112.25);
        // A duration of 0 moves the camera at once to zoom 16 over the fields.
        map[0].animateCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(
                new com.mapbox.mapboxsdk.camera.CameraPosition.Builder().target(centre).zoom(16).build()), 0);
        idle();

        // the fields come as GeoJSON with their info in the properties; drawing again updates them
        String fields = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":"
                + "[[[112.249,30.331],[112.251,30.331],[112.251,30.329],[112.249,30.329],[112.249,30.331]]]},\"properties\":{\"ownLand\":true,"
                + "\"region\":\"荆州\",\"landId\":\"l1\",\"landName\":\"东田\",\"landArea\":\"64.1亩\",\"landAddress\":\"荆州区\",\"customer\":\"张三\",\"lat\":30.33,\"lng\":112.25}}]}";
        MapBoxDrawLayerUtils2.drawCircledPolygonToMapUseJson(style, fields, 0.5f, true, true);
        // Drawing the same JSON twice more on the same style must not fail on its existing source
        // and layers.
        MapBoxDrawLayerUtils2.drawCircledPolygonToMapUseJson(style, fields, false);
        MapBoxDrawLayerUtils2.drawCircledPolygonToMapUseJson(style, fields, false);
        assertNotNull(style.getLayer(MapBoxDrawLayerUtils2.POLYGON_FIELD_LINE_LAYER_ID));
        // The centre 30.33, 112.25 lies inside the polygon, which spans latitude 30.329–30.331 and
        // longitude 112.249–112.251. Querying its screen point in the fill layer therefore finds
        // exactly that one feature.
        List<Feature> tapped = map[0].queryRenderedFeatures(map[0].getProjection().toScreenLocation(centre), MapBoxDrawLayerUtils2.POLYGON_FIELD_LAYER_ID);
        assertEquals(1, tapped.size());

        // the tapped field's info window stands at the field, and taps on its "detail" part are told apart
        SymbolWindowLayerUtils.LandInfo info = SymbolWindowLayerUtils.getLandInfo(tapped.get(0));
        // The window is built with the detail entry type, which sets the detail label checked
        // next.
        SymbolWindowLayerUtils window = new SymbolWindowLayerUtils(page, style, info, SymbolWindowLayerUtils.EnterTypeDetail);
        assertEquals("查看详情", window.getEnterDesc());
        assertNotNull(style.getImage("single_image_id"));
        // The window's single point uses the lat and lng from the feature's properties;
        // Point.fromLngLat takes longitude first.
        assertEquals(Point.fromLngLat(112.25, 30.33), ((GeoJsonSource) style.getSource("single_source_id")).getFeatures().get(0).geometry());
        PointF s = map[0].getProjection().toScreenLocation(centre);
        // A point 90 dp right of and 37 dp above the field's screen position must count as a tap
        // on the detail part. The centre itself must not.
        LatLng onDetail = map[0].getProjection().fromScreenLocation(new PointF(s.x + SizeUtils.dp2px(90), s.y - SizeUtils.dp2px(37)));
        assertTrue(SymbolWindowHelper.onCheckIsClickedInFiled(map[0], onDetail, info));
        assertFalse(SymbolWindowHelper.onCheckIsClickedInFiled(map[0], centre, info));
        // The first window is removed before a second one is built on the same style.
        window.deleteSelf();
        assertEquals("", new SymbolWindowLayerUtils(page, style, info, null).getEnterDesc());   // no type: a plain window

        // remote-sense tiles: z/x/y images are read bottom-up (TMS)
        String tiles = MapBoxTileSetRemoteSenseUtils.getFormatTilesUseImage("http://127.0.0.1:18080/tiles/");
        // The base URL's trailing slash is followed by {z}/{x}/{y}.png.
        assertEquals("http://127.0.0.1:18080/tiles/{z}/{x}/{y}.png", tiles);
        // The tile set's text must carry the TMS scheme.
        assertTrue(MapBoxTileSetRemoteSenseUtils.getBaseTileSet(false, tiles).toString().contains("scheme='tms'"));
    }
}
