package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.Users;

/**
 * The question-bank module's entry: the user its questions are answered as (null when logged out).
 */
public class QBank {

    private static Users user;

    public static void initUser(Users users) {
        user = users;
    }
}
