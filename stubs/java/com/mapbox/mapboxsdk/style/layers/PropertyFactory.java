// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.layers.PropertyFactory (SDK
// not on the class path): builds the named properties the app sets on its layers. A value may be a
// constant (String, Number, Boolean, Float[], colour int) or an Expression.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {

    private PropertyFactory() {
    }

    public static PropertyValue<Object> iconImage(Object value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static PropertyValue<Object> iconAnchor(Object value) {
        return new PropertyValue<>("icon-anchor", value);
    }

    public static PropertyValue<Object> iconAllowOverlap(Object value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Object> iconIgnorePlacement(Object value) {
        return new PropertyValue<>("icon-ignore-placement", value);
    }

    public static PropertyValue<Object> iconOffset(Object value) {
        return new PropertyValue<>("icon-offset", value);
    }

    public static PropertyValue<Object> iconRotate(Object value) {
        return new PropertyValue<>("icon-rotate", value);
    }

    public static PropertyValue<Object> iconSize(Object value) {
        return new PropertyValue<>("icon-size", value);
    }

    /**
     * A colour int is kept here as it is, while the SDK's lineColor(int) and its fill and circle
     * colour overloads turn it into an rgba string first. The SDK also offers only typed
     * overloads, where this stub takes any Object unchecked.
     */
    public static PropertyValue<Object> lineColor(Object value) {
        return new PropertyValue<>("line-color", value);
    }

    public static PropertyValue<Object> lineWidth(Object value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<Object> lineCap(Object value) {
        return new PropertyValue<>("line-cap", value);
    }

    public static PropertyValue<Object> lineJoin(Object value) {
        return new PropertyValue<>("line-join", value);
    }

    public static PropertyValue<Object> lineDasharray(Object value) {
        return new PropertyValue<>("line-dasharray", value);
    }

    public static PropertyValue<Object> fillColor(Object value) {
        return new PropertyValue<>("fill-color", value);
    }

    public static PropertyValue<Object> fillOpacity(Object value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<Object> fillOutlineColor(Object value) {
        return new PropertyValue<>("fill-outline-color", value);
    }

    public static PropertyValue<Object> circleColor(Object value) {
        return new PropertyValue<>("circle-color", value);
    }

    public static PropertyValue<Object> circleRadius(Object value) {
        return new PropertyValue<>("circle-radius", value);
    }
}
