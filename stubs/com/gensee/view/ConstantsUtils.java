/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the chat's shared mute state.
 * isAllow is the state a room starts with (true = muted); isAllowMap holds the state of each room
 * and day under the key the app builds.
 */
package com.gensee.view;

import java.util.Map;

public class ConstantsUtils {

    public static boolean isAllow;

    public static Map<String, Boolean> isAllowMap;
}
