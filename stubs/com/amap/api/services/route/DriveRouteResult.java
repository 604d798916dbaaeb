// Stand-in for AMap's search SDK class of this name: never produced here.
package com.amap.api.services.route;

public class DriveRouteResult {
}
