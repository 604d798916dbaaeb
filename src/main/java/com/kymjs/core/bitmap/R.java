package com.kymjs.core.bitmap;

public final class R {
    public static final class string {
        public static final int bitmapcore_app_name = 0x7f060022;
        public static final int rxvolley_app_name = 0x7f060024;
    }
}
