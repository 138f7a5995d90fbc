package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/**
 * The forum's drawables: each field is the R.drawable of the same name. The emoji_001..emoji_103
 * fields are looked up by name (FaceFragment reads them by reflection).
 */
public final class DrawableIds {

    public static final int baoban_huanxin = R.drawable.baoban_huanxin;
    public static final int qq = R.drawable.qq;
    public static final int ssx_topreturn = R.drawable.ssx_topreturn;
    public static final int emoji_001 = R.drawable.emoji_001;
    public static final int emoji_002 = R.drawable.emoji_002;
    public static final int emoji_003 = R.drawable.emoji_003;
    public static final int emoji_004 = R.drawable.emoji_004;
    public static final int emoji_005 = R.drawable.emoji_005;
    public static final int emoji_006 = R.drawable.emoji_006;
    public static final int emoji_007 = R.drawable.emoji_007;
    public static final int emoji_008 = R.drawable.emoji_008;
    public static final int emoji_009 = R.drawable.emoji_009;
    public static final int emoji_010 = R.drawable.emoji_010;
    public static final int emoji_011 = R.drawable.emoji_011;
    public static final int emoji_012 = R.drawable.emoji_012;
    public static final int emoji_013 = R.drawable.emoji_013;
    public static final int emoji_014 = R.drawable.emoji_014;
    public static final int emoji_015 = R.drawable.emoji_015;
    public static final int emoji_016 = R.drawable.emoji_016;
    public static final int emoji_017 = R.drawable.emoji_017;
    public static final int emoji_018 = R.drawable.emoji_018;
    public static final int emoji_019 = R.drawable.emoji_019;
    public static final int emoji_020 = R.drawable.emoji_020;
    public static final int emoji_021 = R.drawable.emoji_021;
    public static final int emoji_022 = R.drawable.emoji_022;
    public static final int emoji_023 = R.drawable.emoji_023;
    public static final int emoji_024 = R.drawable.emoji_024;
    public static final int emoji_025 = R.drawable.emoji_025;
    public static final int emoji_026 = R.drawable.emoji_026;
    public static final int emoji_027 = R.drawable.emoji_027;
    public static final int emoji_028 = R.drawable.emoji_028;
    public static final int emoji_029 = R.drawable.emoji_029;
    public static final int emoji_030 = R.drawable.emoji_030;
    public static final int emoji_031 = R.drawable.emoji_031;
    public static final int emoji_032 = R.drawable.emoji_032;
    public static final int emoji_033 = R.drawable.emoji_033;
    public static final int emoji_034 = R.drawable.emoji_034;
    public static final int emoji_035 = R.drawable.emoji_035;
    public static final int emoji_036 = R.drawable.emoji_036;
    public static final int emoji_037 = R.drawable.emoji_037;
    public static final int emoji_038 = R.drawable.emoji_038;
    public static final int emoji_039 = R.drawable.emoji_039;
    public static final int emoji_040 = R.drawable.emoji_040;
    public static final int emoji_041 = R.drawable.emoji_041;
    public static final int emoji_042 = R.drawable.emoji_042;
    public static final int emoji_043 = R.drawable.emoji_043;
    public static final int emoji_044 = R.drawable.emoji_044;
    public static final int emoji_045 = R.drawable.emoji_045;
    public static final int emoji_046 = R.drawable.emoji_046;
    public static final int emoji_047 = R.drawable.emoji_047;
    public static final int emoji_048 = R.drawable.emoji_048;
    public static final int emoji_049 = R.drawable.emoji_049;
    public static final int emoji_050 = R.drawable.emoji_050;
    public static final int emoji_051 = R.drawable.emoji_051;
    public static final int emoji_052 = R.drawable.emoji_052;
    public static final int emoji_053 = R.drawable.emoji_053;
    public static final int emoji_054 = R.drawable.emoji_054;
    public static final int emoji_055 = R.drawable.emoji_055;
    public static final int emoji_056 = R.drawable.emoji_056;
    public static final int emoji_057 = R.drawable.emoji_057;
    public static final int emoji_058 = R.drawable.emoji_058;
    public static final int emoji_059 = R.drawable.emoji_059;
    public static final int emoji_060 = R.drawable.emoji_060;
    public static final int emoji_061 = R.drawable.emoji_061;
    public static final int emoji_062 = R.drawable.emoji_062;
    public static final int emoji_063 = R.drawable.emoji_063;
    public static final int emoji_064 = R.drawable.emoji_064;
    public static final int emoji_065 = R.drawable.emoji_065;
    public static final int emoji_066 = R.drawable.emoji_066;
    public static final int emoji_067 = R.drawable.emoji_067;
    public static final int emoji_068 = R.drawable.emoji_068;
    public static final int emoji_069 = R.drawable.emoji_069;
    public static final int emoji_070 = R.drawable.emoji_070;
    public static final int emoji_071 = R.drawable.emoji_071;
    public static final int emoji_072 = R.drawable.emoji_072;
    public static final int emoji_073 = R.drawable.emoji_073;
    public static final int emoji_074 = R.drawable.emoji_074;
    public static final int emoji_075 = R.drawable.emoji_075;
    public static final int emoji_076 = R.drawable.emoji_076;
    public static final int emoji_077 = R.drawable.emoji_077;
    public static final int emoji_078 = R.drawable.emoji_078;
    public static final int emoji_079 = R.drawable.emoji_079;
    public static final int emoji_080 = R.drawable.emoji_080;
    public static final int emoji_081 = R.drawable.emoji_081;
    public static final int emoji_082 = R.drawable.emoji_082;
    public static final int emoji_083 = R.drawable.emoji_083;
    public static final int emoji_084 = R.drawable.emoji_084;
    public static final int emoji_085 = R.drawable.emoji_085;
    public static final int emoji_086 = R.drawable.emoji_086;
    public static final int emoji_087 = R.drawable.emoji_087;
    public static final int emoji_088 = R.drawable.emoji_088;
    public static final int emoji_089 = R.drawable.emoji_089;
    public static final int emoji_090 = R.drawable.emoji_090;
    public static final int emoji_091 = R.drawable.emoji_091;
    public static final int emoji_092 = R.drawable.emoji_092;
    public static final int emoji_093 = R.drawable.emoji_093;
    public static final int emoji_094 = R.drawable.emoji_094;
    public static final int emoji_095 = R.drawable.emoji_095;
    public static final int emoji_096 = R.drawable.emoji_096;
    public static final int emoji_097 = R.drawable.emoji_097;
    public static final int emoji_098 = R.drawable.emoji_098;
    public static final int emoji_099 = R.drawable.emoji_099;
    public static final int emoji_100 = R.drawable.emoji_100;
    public static final int emoji_101 = R.drawable.emoji_101;
    public static final int emoji_102 = R.drawable.emoji_102;
    public static final int emoji_103 = R.drawable.emoji_103;

    private DrawableIds() {
    }
}
