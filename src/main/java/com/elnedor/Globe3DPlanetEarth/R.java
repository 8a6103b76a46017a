package com.elnedor.Globe3DPlanetEarth;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int unitySurfaceView = 0x7f010000;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int app_background_icon = 0x7f020000;
        public static final int app_foreground_icon = 0x7f020001;
        public static final int app_icon = 0x7f020002;
        public static final int app_icon_round = 0x7f020003;
        public static final int ic_launcher_background = 0x7f020004;
        public static final int ic_launcher_foreground = 0x7f020005;
    }

    public static final class string {
        private string() {}

        public static final int FreeformWindowOrientation_landscape = 0x7f030000;
        public static final int FreeformWindowOrientation_portrait = 0x7f030001;
        public static final int FreeformWindowSize_maximize = 0x7f030002;
        public static final int FreeformWindowSize_phone = 0x7f030003;
        public static final int FreeformWindowSize_tablet = 0x7f030004;
        public static final int app_name = 0x7f030005;
        public static final int exo_download_completed = 0x7f030006;
        public static final int exo_download_description = 0x7f030007;
        public static final int exo_download_downloading = 0x7f030008;
        public static final int exo_download_failed = 0x7f030009;
        public static final int exo_download_notification_channel_name = 0x7f03000a;
        public static final int exo_download_paused = 0x7f03000b;
        public static final int exo_download_paused_for_network = 0x7f03000c;
        public static final int exo_download_paused_for_wifi = 0x7f03000d;
        public static final int exo_download_removing = 0x7f03000e;
        public static final int game_view_content_description = 0x7f03000f;
    }

    public static final class style {
        private style() {}

        public static final int BaseUnityTheme = 0x7f040000;
        public static final int UnityThemeSelector = 0x7f040001;
        public static final int UnityThemeSelector_Translucent = 0x7f040002;
    }
}
