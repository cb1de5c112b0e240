// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.Marker: a marker placed on a stand-in map; remove() takes
// it off the map that holds it.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private List<Marker> owner;

    /** Made by AMap.addMarker, which passes the list of markers the map holds. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
        owner.add(this);
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }
}
