// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.maps.Style (SDK not on the class
// path). It renders nothing; it keeps the style's sources (GeoJSON sources keep their features),
// layers in drawing order with their properties, and images. Adding a source or layer whose id is
// taken throws, as the SDK does. An asset:// style is read from the app's assets when they can be
// opened, and its sources and layers are added by id and type.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    private final MapView mapView;
    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded;

    private Style(MapView mapView, String uri) {
        this.mapView = mapView;
        this.uri = uri;
    }

    void onLoaded() {
        fullyLoaded = true;
    }

    /** A style replaced by another can no longer be used. */
    void clear() {
        fullyLoaded = false;
        sources.clear();
        layers.clear();
        images.clear();
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    private void checkLoaded(String method) {
        if (!fullyLoaded) {
            throw new IllegalStateException("Calling " + method + " when a newer style is loading/has loaded.");
        }
    }

    public void addSource(@NonNull Source source) {
        checkLoaded("addSource");
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    @Nullable
    public Source getSource(String id) {
        checkLoaded("getSource");
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Source> T getSourceAs(@NonNull String id) {
        return (T) getSource(id);
    }

    /** A source still used by a layer stays, and false is returned. */
    public boolean removeSource(@NonNull String id) {
        checkLoaded("removeSource");
        for (Layer layer : layers) {
            if (id.equals(layer.getSourceId())) return false;
        }
        return sources.remove(id) != null;
    }

    public void addLayer(@NonNull Layer layer) {
        insertLayer(layer, layers.size());
    }

    public void addLayerBelow(@NonNull Layer layer, @NonNull String below) {
        int index = indexOf(below);
        insertLayer(layer, index < 0 ? layers.size() : index);
    }

    public void addLayerAbove(@NonNull Layer layer, @NonNull String above) {
        int index = indexOf(above);
        insertLayer(layer, index < 0 ? layers.size() : index + 1);
    }

    private void insertLayer(Layer layer, int index) {
        checkLoaded("addLayer");
        if (indexOf(layer.getId()) >= 0) {
            throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
        // Only a plain string icon-image is checked, and only once when the layer is added,
        // whereas the SDK reports a missing image when the renderer first needs it.
        Object icon = layer.getPropertyValue("icon-image");
        if (icon instanceof String && !images.containsKey(icon)) {
            mapView.notifyStyleImageMissing((String) icon);
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    @Nullable
    public Layer getLayer(@NonNull String id) {
        checkLoaded("getLayer");
        int index = indexOf(id);
        return index < 0 ? null : layers.get(index);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Layer> T getLayerAs(@NonNull String id) {
        return (T) getLayer(id);
    }

    @NonNull
    public List<Layer> getLayers() {
        checkLoaded("getLayers");
        return new ArrayList<>(layers);
    }

    public boolean removeLayer(@NonNull String id) {
        checkLoaded("removeLayer");
        int index = indexOf(id);
        if (index < 0) return false;
        layers.remove(index);
        return true;
    }

    public void addImage(@NonNull String name, @NonNull Bitmap image) {
        checkLoaded("addImage");
        images.put(name, image);
    }

    public void addImage(@NonNull String name, @NonNull Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        addImage(name, bitmap);
    }

    public void addImageAsync(@NonNull String name, @NonNull Bitmap image) {
        // The image is added at once on the calling thread in this stub, whereas the SDK converts
        // it on a worker thread before adding it to the style.
        addImage(name, image);
    }

    public void addImages(@NonNull HashMap<String, Bitmap> images) {
        for (Map.Entry<String, Bitmap> e : images.entrySet()) addImage(e.getKey(), e.getValue());
    }

    @Nullable
    public Bitmap getImage(@NonNull String id) {
        checkLoaded("getImage");
        return images.get(id);
    }

    public void removeImage(@NonNull String name) {
        checkLoaded("removeImage");
        images.remove(name);
    }

    List<Feature> queryFeatures(Projection projection, RectF box, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            boolean asked = layerIds == null || layerIds.length == 0;
            if (layerIds != null) {
                for (String id : layerIds) asked |= layer.getId().equals(id);
            }
            if (!asked || !"visible".equals(layer.getVisibility().value)) continue;
            Source source = sources.get(layer.getSourceId());
            if (source != null) found.addAll(layer.queryRendered(source, projection, box));
        }
        return found;
    }

    /** Reads an asset:// style's sources and layers; other styles start empty. */
    private void readStyleJson() {
        if (uri == null || !uri.startsWith("asset://")) return;
        try (InputStream in = mapView.getContext().getAssets().open(uri.substring("asset://".length()))) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (json.has("sources")) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("sources").entrySet()) {
                    sources.put(e.getKey(), Source.fromStyleJson(e.getKey(), e.getValue().getAsJsonObject()));
                }
            }
            if (json.has("layers")) {
                for (JsonElement e : json.getAsJsonArray("layers")) {
                    // Only id, type and source are taken from each layer, so every layer of a
                    // style file starts visible with no filter or properties, even one the file
                    // hides, unlike the SDK, which applies the whole layer definition.
                    layers.add(Layer.fromStyleJson(e.getAsJsonObject()));
                }
            }
        } catch (Exception e) {
            // Without the asset the style stays empty, which draws the same here.
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    public static class Builder {
        private String styleUri;

        public Builder fromUri(@NonNull String uri) {
            this.styleUri = uri;
            return this;
        }

        Style build(MapView mapView) {
            Style style = new Style(mapView, styleUri);
            style.readStyleJson();
            return style;
        }
    }
}
