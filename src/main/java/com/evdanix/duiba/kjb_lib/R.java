package com.evdanix.duiba.kjb_lib;

/**
 * The exam library's resources under the names its code uses, as the app's resources (the same
 * art and layouts as the forum's where the library's share them).
 */
public final class R {

    public static final class DrawableIds {
        public static final int kjb_lib_speek_play = com.evdanix.jsssx.R.drawable.speek_play;
        public static final int kjb_lib_speek_stop = com.evdanix.jsssx.R.drawable.speek_stop;
        public static final int kjb_lib_speek_v_a = com.evdanix.jsssx.R.drawable.speek_v_a;
        public static final int kjb_lib_speekt_v_a = com.evdanix.jsssx.R.drawable.kjb_lib_speekt_v_a;
        public static final int kjb_lib_voipic1_v_1 = com.evdanix.jsssx.R.drawable.voipic1_v_1;
        public static final int kjb_lib_voipic2_v_1 = com.evdanix.jsssx.R.drawable.voipic2_v_1;
        public static final int kjb_lib_voipic3_v_1 = com.evdanix.jsssx.R.drawable.voipic3_v_1;
        public static final int kjb_lib_voipic4_v_1 = com.evdanix.jsssx.R.drawable.voipic4_v_1;
        public static final int kjb_lib_voipic5_v_1 = com.evdanix.jsssx.R.drawable.voipic5_v_1;
        public static final int kjb_lib_voipic6_v_1 = com.evdanix.jsssx.R.drawable.voipic6_v_1;
        public static final int kjb_lib_voipic7_v_1 = com.evdanix.jsssx.R.drawable.voipic7_v_1;
        /** The emoji, looked up by name (emoji_001 .. emoji_103). */
        public static final int emoji_001 = com.evdanix.jsssx.R.drawable.emoji_001;
        public static final int emoji_002 = com.evdanix.jsssx.R.drawable.emoji_002;
        public static final int emoji_003 = com.evdanix.jsssx.R.drawable.emoji_003;
        public static final int emoji_004 = com.evdanix.jsssx.R.drawable.emoji_004;
        public static final int emoji_005 = com.evdanix.jsssx.R.drawable.emoji_005;
        public static final int emoji_006 = com.evdanix.jsssx.R.drawable.emoji_006;
        public static final int emoji_007 = com.evdanix.jsssx.R.drawable.emoji_007;
        public static final int emoji_008 = com.evdanix.jsssx.R.drawable.emoji_008;
        public static final int emoji_009 = com.evdanix.jsssx.R.drawable.emoji_009;
        public static final int emoji_010 = com.evdanix.jsssx.R.drawable.emoji_010;
        public static final int emoji_011 = com.evdanix.jsssx.R.drawable.emoji_011;
        public static final int emoji_012 = com.evdanix.jsssx.R.drawable.emoji_012;
        public static final int emoji_013 = com.evdanix.jsssx.R.drawable.emoji_013;
        public static final int emoji_014 = com.evdanix.jsssx.R.drawable.emoji_014;
        public static final int emoji_015 = com.evdanix.jsssx.R.drawable.emoji_015;
        public static final int emoji_016 = com.evdanix.jsssx.R.drawable.emoji_016;
        public static final int emoji_017 = com.evdanix.jsssx.R.drawable.emoji_017;
        public static final int emoji_018 = com.evdanix.jsssx.R.drawable.emoji_018;
        public static final int emoji_019 = com.evdanix.jsssx.R.drawable.emoji_019;
        public static final int emoji_020 = com.evdanix.jsssx.R.drawable.emoji_020;
        public static final int emoji_021 = com.evdanix.jsssx.R.drawable.emoji_021;
        public static final int emoji_022 = com.evdanix.jsssx.R.drawable.emoji_022;
        public static final int emoji_023 = com.evdanix.jsssx.R.drawable.emoji_023;
        public static final int emoji_024 = com.evdanix.jsssx.R.drawable.emoji_024;
        public static final int emoji_025 = com.evdanix.jsssx.R.drawable.emoji_025;
        public static final int emoji_026 = com.evdanix.jsssx.R.drawable.emoji_026;
        public static final int emoji_027 = com.evdanix.jsssx.R.drawable.emoji_027;
        public static final int emoji_028 = com.evdanix.jsssx.R.drawable.emoji_028;
        public static final int emoji_029 = com.evdanix.jsssx.R.drawable.emoji_029;
        public static final int emoji_030 = com.evdanix.jsssx.R.drawable.emoji_030;
        public static final int emoji_031 = com.evdanix.jsssx.R.drawable.emoji_031;
        public static final int emoji_032 = com.evdanix.jsssx.R.drawable.emoji_032;
        public static final int emoji_033 = com.evdanix.jsssx.R.drawable.emoji_033;
        public static final int emoji_034 = com.evdanix.jsssx.R.drawable.emoji_034;
        public static final int emoji_035 = com.evdanix.jsssx.R.drawable.emoji_035;
        public static final int emoji_036 = com.evdanix.jsssx.R.drawable.emoji_036;
        public static final int emoji_037 = com.evdanix.jsssx.R.drawable.emoji_037;
        public static final int emoji_038 = com.evdanix.jsssx.R.drawable.emoji_038;
        public static final int emoji_039 = com.evdanix.jsssx.R.drawable.emoji_039;
        public static final int emoji_040 = com.evdanix.jsssx.R.drawable.emoji_040;
        public static final int emoji_041 = com.evdanix.jsssx.R.drawable.emoji_041;
        public static final int emoji_042 = com.evdanix.jsssx.R.drawable.emoji_042;
        public static final int emoji_043 = com.evdanix.jsssx.R.drawable.emoji_043;
        public static final int emoji_044 = com.evdanix.jsssx.R.drawable.emoji_044;
        public static final int emoji_045 = com.evdanix.jsssx.R.drawable.emoji_045;
        public static final int emoji_046 = com.evdanix.jsssx.R.drawable.emoji_046;
        public static final int emoji_047 = com.evdanix.jsssx.R.drawable.emoji_047;
        public static final int emoji_048 = com.evdanix.jsssx.R.drawable.emoji_048;
        public static final int emoji_049 = com.evdanix.jsssx.R.drawable.emoji_049;
        public static final int emoji_050 = com.evdanix.jsssx.R.drawable.emoji_050;
        public static final int emoji_051 = com.evdanix.jsssx.R.drawable.emoji_051;
        public static final int emoji_052 = com.evdanix.jsssx.R.drawable.emoji_052;
        public static final int emoji_053 = com.evdanix.jsssx.R.drawable.emoji_053;
        public static final int emoji_054 = com.evdanix.jsssx.R.drawable.emoji_054;
        public static final int emoji_055 = com.evdanix.jsssx.R.drawable.emoji_055;
        public static final int emoji_056 = com.evdanix.jsssx.R.drawable.emoji_056;
        public static final int emoji_057 = com.evdanix.jsssx.R.drawable.emoji_057;
        public static final int emoji_058 = com.evdanix.jsssx.R.drawable.emoji_058;
        public static final int emoji_059 = com.evdanix.jsssx.R.drawable.emoji_059;
        public static final int emoji_060 = com.evdanix.jsssx.R.drawable.emoji_060;
        public static final int emoji_061 = com.evdanix.jsssx.R.drawable.emoji_061;
        public static final int emoji_062 = com.evdanix.jsssx.R.drawable.emoji_062;
        public static final int emoji_063 = com.evdanix.jsssx.R.drawable.emoji_063;
        public static final int emoji_064 = com.evdanix.jsssx.R.drawable.emoji_064;
        public static final int emoji_065 = com.evdanix.jsssx.R.drawable.emoji_065;
        public static final int emoji_066 = com.evdanix.jsssx.R.drawable.emoji_066;
        public static final int emoji_067 = com.evdanix.jsssx.R.drawable.emoji_067;
        public static final int emoji_068 = com.evdanix.jsssx.R.drawable.emoji_068;
        public static final int emoji_069 = com.evdanix.jsssx.R.drawable.emoji_069;
        public static final int emoji_070 = com.evdanix.jsssx.R.drawable.emoji_070;
        public static final int emoji_071 = com.evdanix.jsssx.R.drawable.emoji_071;
        public static final int emoji_072 = com.evdanix.jsssx.R.drawable.emoji_072;
        public static final int emoji_073 = com.evdanix.jsssx.R.drawable.emoji_073;
        public static final int emoji_074 = com.evdanix.jsssx.R.drawable.emoji_074;
        public static final int emoji_075 = com.evdanix.jsssx.R.drawable.emoji_075;
        public static final int emoji_076 = com.evdanix.jsssx.R.drawable.emoji_076;
        public static final int emoji_077 = com.evdanix.jsssx.R.drawable.emoji_077;
        public static final int emoji_078 = com.evdanix.jsssx.R.drawable.emoji_078;
        public static final int emoji_079 = com.evdanix.jsssx.R.drawable.emoji_079;
        public static final int emoji_080 = com.evdanix.jsssx.R.drawable.emoji_080;
        public static final int emoji_081 = com.evdanix.jsssx.R.drawable.emoji_081;
        public static final int emoji_082 = com.evdanix.jsssx.R.drawable.emoji_082;
        public static final int emoji_083 = com.evdanix.jsssx.R.drawable.emoji_083;
        public static final int emoji_084 = com.evdanix.jsssx.R.drawable.emoji_084;
        public static final int emoji_085 = com.evdanix.jsssx.R.drawable.emoji_085;
        public static final int emoji_086 = com.evdanix.jsssx.R.drawable.emoji_086;
        public static final int emoji_087 = com.evdanix.jsssx.R.drawable.emoji_087;
        public static final int emoji_088 = com.evdanix.jsssx.R.drawable.emoji_088;
        public static final int emoji_089 = com.evdanix.jsssx.R.drawable.emoji_089;
        public static final int emoji_090 = com.evdanix.jsssx.R.drawable.emoji_090;
        public static final int emoji_091 = com.evdanix.jsssx.R.drawable.emoji_091;
        public static final int emoji_092 = com.evdanix.jsssx.R.drawable.emoji_092;
        public static final int emoji_093 = com.evdanix.jsssx.R.drawable.emoji_093;
        public static final int emoji_094 = com.evdanix.jsssx.R.drawable.emoji_094;
        public static final int emoji_095 = com.evdanix.jsssx.R.drawable.emoji_095;
        public static final int emoji_096 = com.evdanix.jsssx.R.drawable.emoji_096;
        public static final int emoji_097 = com.evdanix.jsssx.R.drawable.emoji_097;
        public static final int emoji_098 = com.evdanix.jsssx.R.drawable.emoji_098;
        public static final int emoji_099 = com.evdanix.jsssx.R.drawable.emoji_099;
        public static final int emoji_100 = com.evdanix.jsssx.R.drawable.emoji_100;
        public static final int emoji_101 = com.evdanix.jsssx.R.drawable.emoji_101;
        public static final int emoji_102 = com.evdanix.jsssx.R.drawable.emoji_102;
        public static final int emoji_103 = com.evdanix.jsssx.R.drawable.emoji_103;
    }

    public static final class LayoutIds {
        public static final int kjb_lib_fragment_face = com.evdanix.jsssx.R.layout.kjb_fragment_face;
        public static final int kjb_lib_item_face_gv = com.evdanix.jsssx.R.layout.kjb_lib_item_face_gv;
        public static final int kjb_lib_fragment_luyin = com.evdanix.jsssx.R.layout.kjb_lib_fragment_luyin;
        public static final int kjb_lib_talk_layout = com.evdanix.jsssx.R.layout.kjb_talk_layout;
    }

    public static final class StringIds {
        public static final int kjb_lib_text_time_short_record = com.evdanix.jsssx.R.string.kjb_lib_text_time_short_record;
        public static final int kjb_lib_text_time_max_two_minute = com.evdanix.jsssx.R.string.kjb_lib_text_time_max_two_minute;
    }

    public static final class StyleIds {
        public static final int kjb_lib_DialogStyle = com.evdanix.jsssx.R.style.DialogStyle;
    }

    public static final class ViewIds {
        public static final int face_frag_gv = com.evdanix.jsssx.R.id.face_frag_gv;
        public static final int image = com.evdanix.jsssx.R.id.image;
        public static final int voice_ll = com.evdanix.jsssx.R.id.voice_ll;
        public static final int bt_recorder = com.evdanix.jsssx.R.id.bt_recorder;
        public static final int voice_play_ll = com.evdanix.jsssx.R.id.voice_play_ll;
        public static final int bt_play = com.evdanix.jsssx.R.id.bt_play;
        public static final int voice_time_tx = com.evdanix.jsssx.R.id.voice_time_tx;
        public static final int bt_repeat_layout = com.evdanix.jsssx.R.id.bt_repeat_layout;
        public static final int talk_log = com.evdanix.jsssx.R.id.talk_log;
        public static final int talk_tv = com.evdanix.jsssx.R.id.talk_tv;
    }
}
