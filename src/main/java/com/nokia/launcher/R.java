package com.nokia.launcher;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int bg = 0x7f020003;
        public static int dim = 0x7f020006;
        public static int accent = 0x7f020000;
        public static int white = 0x7f02000b;
        public static int dock = 0x7f020007;
        public static int docktext = 0x7f020008;
    }

    public static final class drawable {
        private drawable() {}
        public static int btn_bg = 0x7f040000;
        public static int btn_bg_transparent = 0x7f040001;
    }

    public static final class font {
        private font() {}
        public static int nokia_sans = 0x7f050000;
    }

    public static final class id {
        private id() {}
        public static int tv_clock = 0x7f06005d;
        public static int tv_date = 0x7f06005e;
        public static int tv_date_hebrew = 0x7f060060;
        public static int panel_gradient = 0x7f060044;
        public static int panel_photo = 0x7f060045;
        public static int panel_solid = 0x7f060046;
        public static int tab_gradient = 0x7f060049;
        public static int tab_photo = 0x7f06004a;
        public static int tab_solid = 0x7f06004b;
        public static int grid_apps = 0x7f060035;
        public static int grid_gradient = 0x7f060036;
        public static int grid_solid = 0x7f060037;
        public static int app_icon = 0x7f060026;
        public static int app_name = 0x7f060027;
        public static int btn_camera_wp = 0x7f06002c;
        public static int btn_shortcuts = 0x7f06002f;
        public static int list_shortcuts = 0x7f06003f;
        public static int btn_phone = 0x7f06002e;
        public static int btn_camera = 0x7f06002b;
        public static int btn_gallery = 0x7f06002d;
        public static int btn_wallpaper = 0x7f060030;
        public static int btn_allapps = 0x7f06002a;
    }

    public static final class layout {
        private layout() {}
        public static int activity_launcher = 0x7f080001;
        public static int activity_wallpaper = 0x7f080003;
        public static int activity_allapps = 0x7f080000;
        public static int activity_shortcuts = 0x7f080002;
        public static int item_app = 0x7f080007;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f090000;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0a0000;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 0x7f0b0000;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f0d0000;
    }
}
