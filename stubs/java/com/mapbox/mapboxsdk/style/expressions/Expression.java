// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.style.expressions.Expression (SDK
// not on the class path): the data-driven expressions the app builds, kept as a tree that can be
// evaluated against a feature (as the renderer would for filters and styling).
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.Arrays;

public class Expression {

    private final String operator;
    private final Object[] arguments;

    private Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression geometryType() {
        return new Expression("geometry-type");
    }

    public static Expression eq(Expression left, Expression right) {
        return new Expression("==", left, right);
    }

    public static Expression eq(Expression left, boolean right) {
        return eq(left, literal(right));
    }

    public static Expression toBool(Expression input) {
        return new Expression("to-boolean", input);
    }

    public static Expression toColor(Expression input) {
        return new Expression("to-color", input);
    }

    public static Expression rgba(Number red, Number green, Number blue, Number alpha) {
        // Kept as a literal string in this stub, whereas the SDK builds an rgba expression from
        // the four numbers.
        return literal("rgba(" + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }

    /** condition, output, condition, output, ..., fallback */
    public static Expression switchCase(Expression... input) {
        return new Expression("case", (Object[]) input);
    }

    /** The value of this expression for a feature. */
    public Object evaluate(Feature feature) {
        switch (operator) {
            case "literal":
                return arguments[0];
            case "get": {
                JsonElement e = feature.getProperty((String) arguments[0]);
                if (e == null || !e.isJsonPrimitive()) return null;
                JsonPrimitive p = e.getAsJsonPrimitive();
                return p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsDouble() : p.getAsString();
            }
            case "geometry-type":
                return feature.geometry() == null ? null : feature.geometry().type();
            case "==": {
                Object a = value(arguments[0], feature);
                Object b = value(arguments[1], feature);
                if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
                return a == null ? b == null : a.equals(b);
            }
            case "to-boolean": {
                Object v = value(arguments[0], feature);
                if (v instanceof Boolean) return v;
                // NaN gives true here, since NaN is not equal to 0; the style specification's
                // to-boolean gives false for NaN.
                if (v instanceof Number) return ((Number) v).doubleValue() != 0;
                return v != null && !"".equals(v);
            }
            case "to-color":
                return value(arguments[0], feature);
            case "case":
                for (int i = 0; i + 1 < arguments.length; i += 2) {
                    if (Boolean.TRUE.equals(value(arguments[i], feature))) return value(arguments[i + 1], feature);
                }
                return value(arguments[arguments.length - 1], feature);
            default:
                return null;
        }
    }

    private static Object value(Object argument, Feature feature) {
        return argument instanceof Expression ? ((Expression) argument).evaluate(feature) : argument;
    }

    @Override
    public String toString() {
        // Arguments are wrapped in an extra pair of brackets and strings are left unquoted here,
        // whereas the SDK prints the expression in its JSON array form.
        return "[\"" + operator + "\"" + (arguments.length == 0 ? "" : ", " + Arrays.toString(arguments)) + "]";
    }
}
