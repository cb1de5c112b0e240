// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.Layer (SDK not on the
// class path). A layer keeps its id, source, filter and properties; it draws nothing but can tell
// which of its source's features lie under a box of screen pixels.
package com.mapbox.mapboxsdk.style.layers;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Layer {

    private final String id;
    private final String sourceId;
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private Expression filter;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
        properties.put("visibility", Property.VISIBLE);
    }

    /** A layer of a loaded style file, known by id, type and source only. */
    public static Layer fromStyleJson(JsonObject json) {
        String id = json.get("id").getAsString();
        String source = json.has("source") ? json.get("source").getAsString() : null;
        if ("raster".equals(json.has("type") ? json.get("type").getAsString() : "")) return new RasterLayer(id, source);
        return new Layer(id, source) {
        };
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(@NonNull PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) properties.put(value.name, value.value);
    }

    public Object getPropertyValue(String name) {
        return properties.get(name);
    }

    @NonNull
    public PropertyValue<String> getVisibility() {
        return new PropertyValue<>("visibility", String.valueOf(properties.get("visibility")));
    }

    protected void setFilterExpression(Expression filter) {
        this.filter = filter;
    }

    /** How far from its geometry, in pixels, the layer is drawn. */
    protected float drawnRadius() {
        return 0;
    }

    /** The features of the source that pass the filter and are drawn under the box. */
    public List<Feature> queryRendered(Source source, Projection projection, RectF box) {
        List<Feature> result = new ArrayList<>();
        // Only GeoJSON sources yield features here; the SDK also queries features of vector tile
        // sources.
        if (!(source instanceof GeoJsonSource)) return result;
        // Only this radius widens the box, so a layer that doesn't override drawnRadius matches
        // points only inside the box itself, whereas the SDK tests what is actually drawn, such as
        // icons and labels.
        float r = drawnRadius();
        RectF hit = new RectF(box.left - r, box.top - r, box.right + r, box.bottom + r);
        for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
            if (feature.geometry() == null) continue;
            // A filter that uses an operator the stub Expression doesn't evaluate gives null, so
            // every feature is dropped, where the SDK would apply that filter.
            if (filter != null && !Boolean.TRUE.equals(filter.evaluate(feature))) continue;
            if (hits(feature.geometry(), projection, hit)) result.add(feature);
        }
        return result;
    }

    private static PointF screen(Projection projection, Point p) {
        return projection.toScreenLocation(new LatLng(p.latitude(), p.longitude()));
    }

    private static boolean hits(Geometry geometry, Projection projection, RectF box) {
        if (geometry instanceof Point) {
            PointF s = screen(projection, (Point) geometry);
            return box.contains(s.x, s.y);
        }
        if (geometry instanceof MultiPoint) {
            for (Point p : ((MultiPoint) geometry).coordinates()) {
                PointF s = screen(projection, p);
                if (box.contains(s.x, s.y)) return true;
            }
            return false;
        }
        if (geometry instanceof LineString) {
            return lineHits(((LineString) geometry).coordinates(), projection, box);
        }
        if (geometry instanceof Polygon) {
            return polygonHits(((Polygon) geometry).coordinates(), projection, box);
        }
        if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
                if (polygonHits(polygon, projection, box)) return true;
            }
        }
        // MultiLineString and GeometryCollection geometries fall through to false, so such
        // features are never matched here, whereas the SDK queries them like any drawn geometry.
        return false;
    }

    private static boolean lineHits(List<Point> points, Projection projection, RectF box) {
        for (int i = 0; i < points.size(); i++) {
            PointF a = screen(projection, points.get(i));
            if (box.contains(a.x, a.y)) return true;
            if (i + 1 < points.size()) {
                PointF b = screen(projection, points.get(i + 1));
                if (segmentCrossesBox(a, b, box)) return true;
            }
        }
        return false;
    }

    private static boolean polygonHits(List<List<Point>> rings, Projection projection, RectF box) {
        if (rings.isEmpty()) return false;
        boolean inside = false;
        for (List<Point> ring : rings) {
            if (lineHits(ring, projection, box)) return true;
            inside ^= contains(ring, projection, box.centerX(), box.centerY());
        }
        return inside;
    }

    private static boolean contains(List<Point> ring, Projection projection, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            PointF a = screen(projection, ring.get(i));
            PointF b = screen(projection, ring.get(j));
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) inside = !inside;
        }
        return inside;
    }

    private static boolean segmentCrossesBox(PointF a, PointF b, RectF box) {
        PointF[] corners = {new PointF(box.left, box.top), new PointF(box.right, box.top),
                new PointF(box.right, box.bottom), new PointF(box.left, box.bottom)};
        for (int i = 0; i < 4; i++) {
            if (segmentsCross(a, b, corners[i], corners[(i + 1) % 4])) return true;
        }
        return false;
    }

    private static boolean segmentsCross(PointF p1, PointF p2, PointF q1, PointF q2) {
        float d1 = cross(q1, q2, p1), d2 = cross(q1, q2, p2), d3 = cross(p1, p2, q1), d4 = cross(p1, p2, q2);
        return ((d1 > 0) != (d2 > 0)) && ((d3 > 0) != (d4 > 0));
    }

    private static float cross(PointF o, PointF a, PointF b) {
        return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
    }
}
