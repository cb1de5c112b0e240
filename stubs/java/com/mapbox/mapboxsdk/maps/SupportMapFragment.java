// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.maps.SupportMapFragment (SDK not
// on the class path): a fragment showing one stand-in MapView.
package com.mapbox.mapboxsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private MapboxMapOptions options;
    private MapView map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public static SupportMapFragment newInstance(@Nullable MapboxMapOptions mapboxMapOptions) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = mapboxMapOptions;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        map = new MapView(inflater.getContext(), options);
        if (options != null) {
            // Of the options only the scroll and rotate flags are copied to the UI settings here;
            // the SDK fragment applies the other options as well.
            map.getMapAsync(m -> {
                m.getUiSettings().setScrollGesturesEnabled(options.isScrollGesturesEnabled());
                m.getUiSettings().setRotateGesturesEnabled(options.isRotateGesturesEnabled());
            });
        }
        for (OnMapReadyCallback callback : pending) map.getMapAsync(callback);
        pending.clear();
        return map;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) map.onDestroy();
        map = null;
    }

    public void getMapAsync(@NonNull OnMapReadyCallback onMapReadyCallback) {
        if (map == null) pending.add(onMapReadyCallback);
        else map.getMapAsync(onMapReadyCallback);
    }
}
