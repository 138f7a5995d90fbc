/*
 * One static value for the whole process, which OnlineConfigClient copies when it is initialised.
 */
package com.evdanix.onlineconfig.client;

/**
 * Server environment of the online-config client: 1 test, 2 pre-release, 3 release; 0 until set.
 */
public class OnlineConfigEnv {

    private static int environment;

    public static void setEnvironment(int env) {
        environment = env;
    }

    public static int getEnvironment() {
        return environment;
    }
}
