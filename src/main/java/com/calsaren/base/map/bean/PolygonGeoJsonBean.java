/*
 * Models a GeoJSON FeatureCollection of circled fields: a type string and a list of features, each
 * with a type, an id, style properties and a geometry. Every class has a getter and a setter for
 * each field, so a bean serializer can write and read every value by its property name. Nothing
 * here fills in a value; the caller sets each type string and each list.
 */
package com.calsaren.base.map.bean;

import java.util.List;

/**
 * 已圈地块的 GeoJSON FeatureCollection(由 fastjson 按 getter 序列化)
 */
public class PolygonGeoJsonBean {

    private String type;
    private List<FeatureBean> features;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<FeatureBean> getFeatures() { return features; }
    public void setFeatures(List<FeatureBean> features) { this.features = features; }

    public static class FeatureBean {
        private String type;
        private String id;
        private PropertiesBean properties;
        private GeometryBean geometry;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public PropertiesBean getProperties() { return properties; }
        public void setProperties(PropertiesBean properties) { this.properties = properties; }
        public GeometryBean getGeometry() { return geometry; }
        public void setGeometry(GeometryBean geometry) { this.geometry = geometry; }
    }

    public static class PropertiesBean {
        /**
         * The per-feature style, carried in GeoJSON properties: whether the land is the user's
         * own, plus its fill and line colour strings.
         */
        private boolean ownLand;
        private String colorStyle;
        private String colorLineStyle;

        public boolean isOwnLand() { return ownLand; }
        public void setOwnLand(boolean ownLand) { this.ownLand = ownLand; }
        public String getColorStyle() { return colorStyle; }
        public void setColorStyle(String colorStyle) { this.colorStyle = colorStyle; }
        public String getColorLineStyle() { return colorLineStyle; }
        public void setColorLineStyle(String colorLineStyle) { this.colorLineStyle = colorLineStyle; }
    }

    public static class GeometryBean {
        private String type;
        /**
         * Three levels of nesting: the outer list holds the polygon's rings, each ring is a list
         * of positions, and each position is a [longitude, latitude] pair in GeoJSON order.
         * GeoJSON also expects every ring to end on the same position it starts with.
         */
        private List<List<List<Double>>> coordinates;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public List<List<List<Double>>> getCoordinates() { return coordinates; }
        public void setCoordinates(List<List<List<Double>>> coordinates) { this.coordinates = coordinates; }
    }
}
