package com.evdanix.qbank.question_bank;

import com.evdanix.jsssx.R;

/** The question bank's layouts (R.layout under the module's own name). */
public final class f_2 {
    public static final int qbank_fragment_main = R.layout.qbank_fragment_main;
}
