package com.evdanix.qbank.question_bank;

import com.evdanix.jsssx.R;

/** The question bank's view ids (R.id under the module's own name). */
public final class e_2 {

    public static final int main1 = R.id.main1;
    public static final int main2 = R.id.main2;
    public static final int main3 = R.id.main3;
    public static final int main4 = R.id.main4;
    public static final int main5 = R.id.main5;
    public static final int parent1 = R.id.parent1;
    public static final int parent2 = R.id.parent2;
    public static final int parent3 = R.id.parent3;
    public static final int parent4 = R.id.parent4;
    public static final int parent5 = R.id.parent5;
    public static final int title1 = R.id.title1;
    public static final int title2 = R.id.title2;
    public static final int title3 = R.id.title3;
    public static final int title4 = R.id.title4;
    public static final int title5 = R.id.title5;
    public static final int progressBarRef = R.id.progressBarRef;
    public static final int nodata = R.id.nodata;
    public static final int button1 = R.id.button1;
}
