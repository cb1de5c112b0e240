/*
 * Pins helper rules to fixed inputs and exact outputs. These are: whether a date falls inside a
 * span, seconds turned into the largest whole unit, great-circle distance in kilometres, half-up
 * rounding with an empty string reading as zero, the area unit shared between the map config and
 * the base config, and the attributes of two custom views. Most checks are plain static calls; the
 * view test builds attributes with Robolectric and measures, lays out and draws a view off screen.
 */
package com.calsaren.combase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.ui.widget.progress.RectangleProgressView;
import com.calsaren.combase.ui.widget.text.StrokeTextView;
import com.calsaren.combase.utils.common.BigDecimalUtils;
import com.calsaren.combase.utils.common.DateFormatUtils;
import com.calsaren.combase.utils.common.DistanceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The rules the helpers rest on: dates, distances, numbers, the shared area unit and the custom
 * views' attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class CombaseRulesTest {

    @Test
    public void betweenIsInsideTheSpan() {
        // Millisecond timestamps one second apart.
        Date start = new Date(1000), date = new Date(2000), end = new Date(3000);
        assertTrue(DateFormatUtils.between(date, start, end));
        // Both following calls pass a date outside the span, one before it and one after, so both
        // must be false.
        assertFalse(DateFormatUtils.between(start, date, end));
        assertFalse(DateFormatUtils.between(end, start, date));
    }

    @Test
    public void secondsReadInTheLargestWholeUnit() {
        // 59 stays in seconds; 150 s is 2.5 minutes and reads 2, 7300 s is just over two hours,
        // and three days plus 10 s reads 3天, so remainders are dropped, not rounded.
        assertEquals("59秒", DateFormatUtils.parseSecond(59));
        assertEquals("2分", DateFormatUtils.parseSecond(150));
        assertEquals("2时", DateFormatUtils.parseSecond(7300));
        assertEquals("3天", DateFormatUtils.parseSecond(3 * 86400 + 10));
    }

    @Test
    public void distanceIsGreatCircleInKilometres() {
        // one degree of latitude, and one of longitude on the equator: 111.32 km on the 6378.137 km sphere
        assertEquals(111.3195, DistanceUtils.getDistance(30, 114, 31, 114), 0.0001);
        assertEquals(111.3195, DistanceUtils.getDistance(0, 114, 0, 115), 0.0001);
        // one degree of longitude at 60° north is half of that
        assertEquals(55.66, DistanceUtils.getDistance(60, 10, 60, 11), 0.01);
    }

    @Test
    public void numbersRoundHalfUp() {
        // The third decimal of 2.345 is 5, so half-up gives 2.35 where half-even would give 2.34;
        // a delta of 0 demands an exact double match.
        assertEquals(2.35, BigDecimalUtils.getStringToDouble("2.345", 2), 0);
        // An empty string gives 0 instead of throwing NumberFormatException.
        assertEquals(0, BigDecimalUtils.getStringToDouble("", 2), 0);
    }

    @Test
    public void areaUnitTheMapStoresIsTheOneRequestsSend() {
        // A value written through either class is read back through the other, in both directions,
        // so both use one stored value.
        AppBaseMapConfig.setFieldAreaUnit("hectare");
        assertEquals("hectare", AppBaseInfoConfig.getAreaUnitEnglish());
        AppBaseInfoConfig.setAreaUnitEnglish("mu");
        assertEquals("mu", AppBaseMapConfig.getFieldAreaUnit());
    }

    @Test
    public void customViewsReadTheirAttributes() {
        // "3px" gives exactly 3 pixels with no density scaling, so the stroke width can be
        // compared exactly.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.calsaren.combase.R.attr.stroke_width, "3px")
                .addAttribute(com.calsaren.combase.R.attr.stroke_color, "#FF0000")
                .build();
        StrokeTextView stroke = new StrokeTextView(RuntimeEnvironment.getApplication(), attrs);
        // mBorderText is the view's outline TextView; its paint's stroke width and its text colour
        // come from the two attributes.
        assertEquals(3f, stroke.mBorderText.getPaint().getStrokeWidth(), 0);
        assertEquals(0xFFFF0000, stroke.mBorderText.getCurrentTextColor());

        // no maximum set: an empty bar is drawn instead of failing
        RectangleProgressView progress = new RectangleProgressView(RuntimeEnvironment.getApplication());
        // An exact 200x20 measure and layout give the bar a size, so draw runs its real drawing
        // path.
        progress.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        progress.layout(0, 0, 200, 20);
        // The count is read back after draw, so whatever draw does without a maximum shows in the
        // assert.
        progress.setCurrentCount(5);
        progress.draw(new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)));
        assertEquals(0f, progress.getCurrentCount(), 0);
    }
}
