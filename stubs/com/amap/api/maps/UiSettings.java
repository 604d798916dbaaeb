// Stand-in for AMap's 3D map SDK class of this name: there are no zoom controls to show or hide.
package com.amap.api.maps;

public class UiSettings {

    UiSettings() { }
    public void setZoomControlsEnabled(boolean enabled) { }
}
