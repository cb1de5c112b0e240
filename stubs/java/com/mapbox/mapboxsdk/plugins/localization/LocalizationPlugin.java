// Stand-in for the Mapbox localization plugin (com.mapbox.mapboxsdk.plugins.localization, not on the
// class path): the map language is set on the style's labels; the stand-in style draws no labels,
// so it keeps the language asked for.
package com.mapbox.mapboxsdk.plugins.localization;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public final class LocalizationPlugin {

    private final Style style;
    private String mapLanguage;

    public LocalizationPlugin(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.style = style;
    }

    public void setMapLanguage(String language) {
        this.mapLanguage = language;
    }
}
