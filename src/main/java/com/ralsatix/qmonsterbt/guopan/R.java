package com.ralsatix.qmonsterbt.guopan;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int mz_splash=0x7f020001;
    }
    public static final class layout {
        public static final int mz_splash=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
    public static final class id {
        public static final int mz_splash_layout=0x7f050000;
        public static final int mz_splash_img=0x7f050001;
    }
}
