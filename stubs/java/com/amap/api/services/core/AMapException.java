// Stand-in for AMap search SDK's com.amap.api.services.core.AMapException: a failed search service call.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
