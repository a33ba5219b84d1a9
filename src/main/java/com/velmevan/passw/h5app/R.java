package com.velmevan.passw.h5app;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099711;
        public static final int color_e24533 = 2131099728;
        public static final int transparent = 2131100469;
        public static final int white = 2131100479;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_update = 2131231159;
        public static final int ic_launcher_background = 2131231249;
        public static final int ic_version = 2131231262;
        public static final int layer_splash_bg = 2131231514;
        public static final int logo = 2131231517;
        public static final int progressbar = 2131231695;
        public static final int shape_3c7bff_2a57ff_22 = 2131231781;
        public static final int shape_up_left = 2131231784;
        public static final int vector_back = 2131231931;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_noupdate = 2131296961;
        public static final int bt_update = 2131296962;
        public static final int flContainer = 2131297219;
        public static final int ivBack = 2131297285;
        public static final int iv_table = 2131297344;
        public static final int ll_button = 2131298056;
        public static final int number_progress_bar = 2131298214;
        public static final int rlContainer = 2131298351;
        public static final int rlTitle = 2131298353;
        public static final int tvCancel = 2131298829;
        public static final int tvSure = 2131298831;
        public static final int tvTitle = 2131298832;
        public static final int tvTop = 2131298833;
        public static final int tv_new_description = 2131298869;
        public static final int tv_new_version = 2131298870;
        public static final int tv_updatedialog_msg = 2131298904;
        public static final int webView = 2131298966;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_browser = 2131492893;
        public static final int activity_main = 2131492895;
        public static final int activity_splash = 2131492897;
        public static final int dialog_agreement = 2131493087;
        public static final int dialog_new_version_wm = 2131493088;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623950;
        public static final int ic_launcher_round = 2131623951;
        public static final int ic_splash_logo = 2131623952;
        public static final int text_new_version = 2131623963;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820733;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Theme_H5App = 2131886169;
        public static final int Theme_H5App = 2131886691;
        public static final int UpdateDialog = 2131886880;
        public static final int app_welcome = 2131887277;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017155;
        public static final int data_extraction_rules = 2132017160;
        public static final int file_paths = 2132017162;

        private xml() {
        }
    }
}
