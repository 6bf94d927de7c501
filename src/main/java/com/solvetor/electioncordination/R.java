package com.solvetor.electioncordination;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034162;
        public static int colorOnPrimary = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;
        public static int gray_200 = 2131034223;
        public static int gray_400 = 2131034224;
        public static int purple_700 = 2131034888;
        public static int white = 2131034903;

        private color() {}
    }

    public static final class drawable {
        public static int ansar = 2131165304;
        public static int army = 2131165305;
        public static int bg_search = 2131165308;
        public static int bg_spinner = 2131165309;
        public static int bgb = 2131165310;
        public static int circle_bg = 2131165319;
        public static int edit_text_bg = 2131165344;
        public static int firefighter = 2131165345;
        public static int ic_admin_panel_settings = 2131165348;
        public static int ic_authority = 2131165350;
        public static int ic_battery_full = 2131165351;
        public static int ic_clock = 2131165353;
        public static int ic_distance = 2131165355;
        public static int ic_email = 2131165356;
        public static int ic_launcher_background = 2131165358;
        public static int ic_launcher_foreground = 2131165359;
        public static int ic_location = 2131165360;
        public static int ic_lock = 2131165361;
        public static int ic_person = 2131165372;
        public static int ic_phone = 2131165373;
        public static int ic_role = 2131165374;
        public static int info_window_border = 2131165376;
        public static int location_icon = 2131165377;
        public static int logo = 2131165378;
        public static int police = 2131165450;
        public static int popup_bg = 2131165451;
        public static int rab = 2131165452;
        public static int splash_logo = 2131165453;

        private drawable() {}
    }

    public static final class id {
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int action_FirstFragment_to_SecondFragment = 2131230773;
        public static int action_SecondFragment_to_FirstFragment = 2131230774;
        public static int adminBtn = 2131230797;
        public static int adminEmailTv = 2131230798;
        public static int adminNameTv = 2131230799;
        public static int adminThanaTv = 2131230800;
        public static int appNameText = 2131230811;
        public static int backToLogin = 2131230819;
        public static int btnCall = 2131230836;
        public static int btnCallPO = 2131230837;
        public static int btnMap = 2131230838;
        public static int btnNotPermitted = 2131230839;
        public static int card_bd = 2131230844;
        public static int denyBtn = 2131230887;
        public static int email = 2131230918;
        public static int emailTv = 2131230919;
        public static int filterInfoTv = 2131230933;
        public static int grantBtn = 2131230949;
        public static int headerBg = 2131230955;
        public static int ic_admin_panel_settings = 2131230963;
        public static int imgBattery = 2131230971;
        public static int imgClock = 2131230972;
        public static int imgDistance = 2131230973;
        public static int loginBtn = 2131230997;
        public static int logoImage = 2131230998;
        public static int logoutBtn = 2131230999;
        public static int main = 2131231002;
        public static int mapFragment = 2131231003;
        public static int messageTv = 2131231030;
        public static int nameTv = 2131231064;
        public static int nav_graph = 2131231066;
        public static int panelLayout = 2131231107;
        public static int password = 2131231113;
        public static int phone = 2131231119;
        public static int recyclerView = 2131231130;
        public static int resetBtn = 2131231132;
        public static int resetLink = 2131231133;
        public static int roleTv = 2131231139;
        public static int rootLayout = 2131231140;
        public static int searchCard = 2131231155;
        public static int searchPollCentersBtn = 2131231156;
        public static int searchUsersBtn = 2131231157;
        public static int searchView = 2131231158;
        public static int signupBtn = 2131231178;
        public static int signupLink = 2131231179;
        public static int subtitle = 2131231213;
        public static int thana = 2131231246;
        public static int thanaTv = 2131231247;
        public static int titleTv = 2131231251;
        public static int tvBatteryPercent = 2131231265;
        public static int tvCenterName = 2131231266;
        public static int tvDetails = 2131231267;
        public static int tvDistance = 2131231268;
        public static int tvEmail = 2131231269;
        public static int tvHead = 2131231270;
        public static int tvHeadSir = 2131231271;
        public static int tvInstitute = 2131231272;
        public static int tvName = 2131231273;
        public static int tvPhone = 2131231274;
        public static int tvPolice = 2131231275;
        public static int tvPoliceOfficer = 2131231276;
        public static int tvPollSit = 2131231277;
        public static int tvPresiding = 2131231278;
        public static int tvPresidingOfficer = 2131231279;
        public static int tvRole = 2131231280;
        public static int tvUpdated = 2131231281;
        public static int userAdminButtonsLayout = 2131231287;
        public static int userBtn = 2131231288;
        public static int userEmailTv = 2131231289;
        public static int userInfoLayout = 2131231290;
        public static int userNameTv = 2131231291;
        public static int userRoleTv = 2131231292;
        public static int userSearchView = 2131231293;
        public static int userThanaTv = 2131231294;
        public static int userType = 2131231295;
        public static int username = 2131231296;
        public static int usersRecyclerView = 2131231297;
        public static int viewAdminUsersBtn = 2131231299;
        public static int viewNormalUsersBtn = 2131231300;
        public static int visitMapBtn = 2131231309;

        private id() {}
    }

    public static final class layout {
        public static int activity_admins_panel = 2131427356;
        public static int activity_control = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_map = 2131427359;
        public static int activity_poll_centers = 2131427360;
        public static int activity_reset_password = 2131427361;
        public static int activity_search_user = 2131427362;
        public static int activity_signup = 2131427363;
        public static int activity_splash = 2131427364;
        public static int activity_users_panel = 2131427365;
        public static int admin_card_item = 2131427366;
        public static int custom_info_window = 2131427370;
        public static int item_poll_center = 2131427386;
        public static int item_user = 2131427387;
        public static int popup_pollcenter = 2131427445;
        public static int popup_user = 2131427446;
        public static int user_card_item = 2131427451;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131623936;

        private navigation() {}
    }

    public static final class string {
        public static int app_name = 2131820574;
        public static int first_fragment_label = 2131820614;
        public static int gcm_defaultSenderId = 2131820615;
        public static int google_api_key = 2131820616;
        public static int google_app_id = 2131820617;
        public static int google_crash_reporting_api_key = 2131820618;
        public static int google_storage_bucket = 2131820619;
        public static int lorem_ipsum = 2131820623;
        public static int next = 2131820726;
        public static int previous = 2131820732;
        public static int project_id = 2131820733;
        public static int second_fragment_label = 2131820738;

        private string() {}
    }

    public static final class style {
        public static int Theme_ElectionCordination = 2131886631;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {}
    }
}
