package com.lanlatia.batteryinfo.mastercharging.batteryhealth;

public final class R {
    private R() {}

    public static final class attr {
        public static final int innerColor = 2130772561;

        public static final int middleColor = 2130772772;

        public static final int outerColor = 2130772850;

        public static final int radius = 2130772901;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131034145;

        public static final int ic_launcher_background = 2131034223;

        public static final int purple_200 = 2131034888;

        public static final int purple_500 = 2131034889;

        public static final int purple_700 = 2131034890;

        public static final int teal_200 = 2131034903;

        public static final int teal_700 = 2131034904;

        public static final int white = 2131034907;

        private color() {}
    }

    public static final class drawable {
        public static final int app_main_img = 2131165307;

        public static final int arrow_back = 2131165308;

        public static final int background_img = 2131165311;

        public static final int battery_icon = 2131165312;

        public static final int charging_detect_button = 2131165321;

        public static final int cpu_img = 2131165341;

        public static final int cpu_usage_button = 2131165342;

        public static final int curve_bg = 2131165343;

        public static final int curve_bg_start = 2131165344;

        public static final int device_info_button = 2131165350;

        public static final int exit = 2131165351;

        public static final int get_started_button = 2131165352;

        public static final int hamburger = 2131165355;

        public static final int ic_launcher_background = 2131165366;

        public static final int ic_launcher_foreground = 2131165367;

        public static final int main_button_bg = 2131165388;

        public static final int more = 2131165399;

        public static final int phone_temperature_button = 2131165453;

        public static final int privacy = 2131165454;

        public static final int share = 2131165455;

        public static final int star = 2131165456;

        public static final int starting_img = 2131165457;

        public static final int stroke_curve_bg = 2131165458;

        private drawable() {}
    }

    public static final class id {
        public static final int back_btn_cpu_usage = 2131230811;

        public static final int back_btn_detect = 2131230812;

        public static final int back_btn_device_info = 2131230813;

        public static final int back_btn_temperature = 2131230814;

        public static final int banner_main = 2131230815;

        public static final int batteryCapacity = 2131230818;

        public static final int batteryHealth = 2131230819;

        public static final int batteryLevelTextView = 2131230820;

        public static final int batteryTechnology = 2131230821;

        public static final int batteryTemperature = 2131230822;

        public static final int batteryVoltage = 2131230823;

        public static final int battery_icon = 2131230824;

        public static final int battery_icon_detect = 2131230825;

        public static final int battery_level = 2131230826;

        public static final int chargingCurrentTextView = 2131230855;

        public static final int charging_detect_button = 2131230856;

        public static final int content_main = 2131230873;

        public static final int cpu_img_adapter = 2131230879;

        public static final int cpu_min_max_freq = 2131230880;

        public static final int cpu_name = 2131230881;

        public static final int cpu_usage_button = 2131230882;

        public static final int cpu_usage_recycler = 2131230883;

        public static final int current_freq = 2131230886;

        public static final int deviceModel = 2131230903;

        public static final int device_info_button = 2131230904;

        public static final int device_info_recycler = 2131230905;

        public static final int drawer_layout = 2131230922;

        public static final int exit = 2131230938;

        public static final int general = 2131230959;

        public static final int get_started_btn = 2131230960;

        public static final int hamburger = 2131230973;

        public static final int header_cpu_usage = 2131230974;

        public static final int header_detect = 2131230975;

        public static final int header_device_info = 2131230976;

        public static final int header_temperature = 2131230977;

        public static final int isPluggedIn = 2131230999;

        public static final int key_text = 2131231004;

        public static final int loading_dialog_text = 2131231016;

        public static final int main_header = 2131231018;

        public static final int nav_view = 2131231078;

        public static final int phone_temperature_button = 2131231131;

        public static final int phone_temperature_textview = 2131231132;

        public static final int privacyPolicy = 2131231137;

        public static final int rootview = 2131231149;

        public static final int shareApp = 2131231175;

        public static final int starting_header = 2131231207;

        public static final int starting_progress = 2131231208;

        public static final int support = 2131231215;

        public static final int thermometer = 2131231247;

        public static final int title_exit = 2131231251;

        public static final int value_text = 2131231273;

        private id() {}
    }

    public static final class layout {
        public static final int activity_charging_detect = 2131427356;

        public static final int activity_cpu_usage = 2131427357;

        public static final int activity_device_info = 2131427358;

        public static final int activity_main = 2131427359;

        public static final int activity_phone_temperature = 2131427360;

        public static final int activity_starting = 2131427361;

        public static final int content_main = 2131427365;

        public static final int cpu_usage_view_layout = 2131427366;

        public static final int device_info_view_layout = 2131427383;

        public static final int header_layout = 2131427385;

        public static final int loading_dialog = 2131427388;

        private layout() {}
    }

    public static final class menu {
        public static final int menu = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;

        public static final int ic_launcher_foreground = 2131623937;

        public static final int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_id = 2131820572;

        public static final int app_name = 2131820573;

        public static final int app_open_id = 2131820574;

        public static final int banner_id = 2131820576;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820594;

        public static final int gcm_defaultSenderId = 2131820623;

        public static final int google_api_key = 2131820624;

        public static final int google_app_id = 2131820625;

        public static final int google_crash_reporting_api_key = 2131820626;

        public static final int google_storage_bucket = 2131820627;

        public static final int interstitial_id_main = 2131820630;

        public static final int interstitial_id_splash = 2131820631;

        public static final int native_id = 2131820735;

        public static final int project_id = 2131820753;

        private string() {}
    }

    public static final class style {
        public static final int Theme_ChargingMaster = 2131886625;

        private style() {}
    }

    public static final class styleable {
        public static final int[] Thermometer = {
            2130772561, 2130772772, 2130772850, 2130772901
        };
        public static final int Thermometer_innerColor = 0;
        public static final int Thermometer_middleColor = 1;
        public static final int Thermometer_outerColor = 2;
        public static final int Thermometer_radius = 3;

        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;

        public static final int data_extraction_rules = 2132017153;

        private xml() {}
    }
}
