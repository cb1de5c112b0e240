/*
 * Drives the map module's static helpers directly, without any screen, on fields built from a
 * 0.002° square near 30.33° N. ring turns lat/lng pairs into the point list the screen keeps, with
 * middle points and a closing copy, and vertices strips those extras again for helpers that take
 * corners only. The tests cover area and perimeter, self-crossing, overlap and hit-testing,
 * conversions between WGS-84, GCJ-02 and BD-09 together with the coordinate search, and area-unit
 * formatting with the edit limit.
 */
package com.calsaren.base.map;

import static org.junit.Assert.*;

import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.config.FieldAreaUnitFormatConfig;
import com.calsaren.base.map.utils.FieldAreaLimitUtils;
import com.calsaren.base.map.utils.MeasureFieldUtils;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.calsaren.base.map.utils.VerifyOverlapEnclosureUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The geometry the measuring jobs rest on, through the module's own utils. */
@RunWith(RobolectricTestRunner.class)
public class MapGeometryTest {

    /**
     * 0.002° of latitude is about 222.4 m anywhere, while longitude shrinks with cos(30.33°) ≈
     * 0.863, which gives the 192.1 m width.
     */
    private static final double LAT = 30.33, LNG = 112.255, D = 0.002;   // 0.002° square: 222.4 m N-S x 192.1 m E-W

    /** vertices (lat, lng pairs) as the screen keeps them: vertex, middle point, ..., closing copy */
    private static List<PositionPoint> ring(double... latLng) {
        List<PointBean> beans = new ArrayList<>();
        // Pairs are read two at a time, so the argument count must be even.
        for (int i = 0; i < latLng.length; i += 2) beans.add(new PointBean(latLng[i], latLng[i + 1]));
        return MeasureFieldUtils.initPositionPointList(beans);
    }

    private static List<PositionPoint> square(double lat, double lng) {
        // Corners run NW, NE, SE, SW, an order whose edges do not cross.
        return ring(lat + D, lng, lat + D, lng + D, lat, lng + D, lat, lng);
    }

    private static List<PositionPoint> vertices(List<PositionPoint> ring) {
        List<PositionPoint> out = new ArrayList<>();
        // Middle points and the closing copy are dropped, leaving the four corners for the area,
        // overlap and hit-test helpers.
        for (PositionPoint p : ring) if (!p.isMiddle() && !p.isLast()) out.add(p);
        return out;
    }

    @Test
    public void areaAndPerimeterOfAField() {
        List<PositionPoint> ring = square(LAT, LNG);
        double m2 = PositionPointUtils.calculateAreaUsePositionPoint(vertices(ring));
        // 222.4 × 192.1 ≈ 42 723 m²; the 300 m² tolerance allows for the approximations in both
        // figures.
        assertEquals(222.4 * 192.1, m2, 300);
        // 0.0015 is 1/666.67, and a mu is about 666.67 m², so 42 723 m² is about 64.1 mu.
        assertEquals(m2 * 0.0015, PositionPointUtils.calculatePolygonOfMu(m2), 0.01);
        // the closing edge counts whether or not the ring repeats its first point
        assertEquals(2 * (222.4 + 192.1), PositionPointUtils.getDistanceToMorePositionPoint(true, ring), 1.5);
        assertEquals(2 * (222.4 + 192.1), PositionPointUtils.getDistanceToMorePositionPoint(true, vertices(ring)), 1.5);
        // With false the closing edge from SW back to NW is left out: 192.1 + 222.4 + 192.1 ≈
        // 606.6 m.
        assertEquals(222.4 + 2 * 192.1, PositionPointUtils.getDistanceToMorePositionPoint(false, vertices(ring)), 1.5);
    }

    @Test
    public void selfCrossingAndOverlap() {
        assertFalse(MeasureFieldUtils.isLineIntersect(square(LAT, LNG)));
        // NW, NE, SW, SE: the two diagonals cross
        assertTrue(MeasureFieldUtils.isLineIntersect(ring(LAT + D, LNG, LAT + D, LNG + D, LAT, LNG, LAT, LNG + D)));

        // The field's area in mu, the unit the overlap results are compared in below.
        double field = PositionPointUtils.calculatePolygonOfMu(PositionPointUtils.calculateAreaUsePositionPoint(vertices(square(LAT, LNG))));
        List<PositionPoint> a = vertices(square(LAT, LNG));
        // Shifted east by half its width, the second square covers half of the first, so the
        // overlap is half the field, about 32 mu.
        assertEquals(field / 2, VerifyOverlapEnclosureUtils.getCoincidentAreaUsePositionPoint(a, vertices(square(LAT, LNG + D / 2))), 0.5);
        // Shifted a full width past the first square's edge, the two do not touch, so the overlap
        // is zero.
        assertEquals(0, VerifyOverlapEnclosureUtils.getCoincidentAreaUsePositionPoint(a, vertices(square(LAT, LNG + 2 * D))), 1e-9);
        // a tap inside the outline's bounding box but outside the outline is not in the field
        List<PositionPoint> triangle = ring(LAT + D, LNG, LAT + D, LNG + D, LAT, LNG);
        // The triangle's corners are NW, NE and SW, so its long side runs from NE to SW; a point
        // near the NW corner is inside.
        assertTrue(MeasureFieldUtils.clickedPointIsInPointPolygonArea(new PositionPoint(LAT + D * 0.9, LNG + D * 0.1), triangle));
        // A point near SE lies within the bounding box but beyond the NE–SW side.
        assertFalse(MeasureFieldUtils.clickedPointIsInPointPolygonArea(new PositionPoint(LAT + D * 0.1, LNG + D * 0.9), triangle));
        // the last field of a batch is checked against the earlier ones
        assertTrue(VerifyOverlapEnclosureUtils.getVerifyOverlapEnclosureResult(Arrays.asList(a, vertices(square(LAT + D / 2, LNG))), Collections.emptyList()));
        // Moved 2D north it lies apart from the first, so the check returns false.
        assertFalse(VerifyOverlapEnclosureUtils.getVerifyOverlapEnclosureResult(Arrays.asList(a, vertices(square(LAT + 2 * D, LNG))), Collections.emptyList()));
    }

    @Test
    public void coordinateSystems() {
        LatLng gcj = PositionPointUtils.gps84_To_Gcj02(LAT, LNG).getLatLng();
        double shift = PositionPointUtils.calculateDistance(new LatLng(LAT, LNG), gcj);
        assertTrue("GCJ-02 moves a point in China a few hundred metres: " + shift, shift > 100 && shift < 800);
        LatLng back = PositionPointUtils.gcj_To_Gps84(gcj.getLatitude(), gcj.getLongitude()).getLatLng();
        // 3e-5 degrees is about 3 m, the precision the reverse conversion is held to.
        assertEquals(LAT, back.getLatitude(), 3e-5);
        assertEquals(LNG, back.getLongitude(), 3e-5);
        assertNull(PositionPointUtils.gps84_To_Gcj02(48.85, 2.35));   // outside China: no offset table

        LatLng bd = PositionPointUtils.gcj02_To_Bd09(LAT, LNG).getLatLng();
        // BD-09 adds a further offset to GCJ-02 which, near this point, raises both latitude and
        // longitude.
        assertTrue(bd.getLatitude() > LAT && bd.getLongitude() > LNG);
        LatLng gcjAgain = PositionPointUtils.bd09_To_Gcj02(bd.getLatitude(), bd.getLongitude()).getLatLng();
        // The BD-09 round trip is held tighter, to 1e-5 degrees, about 1 m.
        assertEquals(LAT, gcjAgain.getLatitude(), 1e-5);
        assertEquals(LNG, gcjAgain.getLongitude(), 1e-5);

        // searching by coordinates: 0 GCJ-02 as typed, 1 WGS-84 and 2 BD-09 converted to GCJ-02
        assertEquals(new LatLng(LAT, LNG), MeasureFieldUtils.searchPointUseLatAndLng(0, "30.33", "112.255"));
        assertEquals(gcj.getLatitude(), MeasureFieldUtils.searchPointUseLatAndLng(1, "30.33", "112.255").getLatitude(), 1e-9);
        // Searching with the BD-09 form of LAT/LNG should land back on the original longitude.
        assertEquals(LNG, MeasureFieldUtils.searchPointUseLatAndLng(2, "" + bd.getLatitude(), "" + bd.getLongitude()).getLongitude(), 2e-5);
        // BD-09 30.32 / 112.25 is GCJ-02 30.314222,112.243454 by the published conversion
        assertTrue(PositionPointUtils.calculateDistance(new LatLng(30.314222, 112.243454),
                MeasureFieldUtils.searchPointUseLatAndLng(2, "30.32", "112.25")) < 1);
        // WGS-84 input outside China cannot be converted, and the search gives null.
        assertNull(MeasureFieldUtils.searchPointUseLatAndLng(1, "48.85", "2.35"));
        // A negative latitude gives null even with type 0, where no conversion is done.
        assertNull(MeasureFieldUtils.searchPointUseLatAndLng(0, "-30", "112"));
    }

    @Test
    public void areaUnits() {
        // 24.0 shows as 10.0 for big.mu, so the value is divided by 2.4 for that unit.
        assertEquals("10.0大亩", FieldAreaUnitFormatConfig.getFieldAreaResult(true, "big.mu", 24.0));
        // 30 mu is 2 hectares at 15 mu to the hectare; shang is shown with the same factor, 30
        // giving 2.0.
        assertEquals("2.0公顷", FieldAreaUnitFormatConfig.getFieldAreaResult(true, "公顷", 30.0));
        assertEquals("2.0垧", FieldAreaUnitFormatConfig.getFieldAreaResult(true, "shang", 30.0));
        // Large 亩 figures are shown in 万 (ten thousand): 25 000 becomes 2.5万亩.
        assertEquals("2.5万亩", FieldAreaUnitFormatConfig.getFieldAreaResult(true, "亩", 25000.0));
        // Three decimals are kept: 64.1234 shows as 64.123.
        assertEquals("64.123亩", FieldAreaUnitFormatConfig.getFieldAreaResult(64.1234, false));
        AppBaseMapConfig.setFieldAreaUnit("公顷");
        // With the unit set to 公顷, 64.123 / 15 = 4.27487 is rounded, not cut, to 4.275.
        assertEquals("4.275公顷", FieldAreaUnitFormatConfig.getFieldAreaResult(64.123, false));
        assertEquals("30.0", FieldAreaUnitFormatConfig.getOtherFieldAreaToMu("2"));   // typed in 公顷, kept in 亩
        // The unit is put back to 亩 before the limit checks.
        AppBaseMapConfig.setFieldAreaUnit("亩");
        // an edited area must stay within ±5 % of the measured one
        assertTrue(FieldAreaLimitUtils.isInFieldLimitRange(10.0, "10.4"));
        // 10.6 is 6 % above 10.0, past the 10.5 bound, while 10.4 is within it.
        assertFalse(FieldAreaLimitUtils.isInFieldLimitRange(10.0, "10.6"));
        // Empty input counts as out of range.
        assertFalse(FieldAreaLimitUtils.isInFieldLimitRange(10.0, ""));
    }
}
