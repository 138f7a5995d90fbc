/*
 * Asks ScenePosition.obtainFromSp afresh on every call and returns its scene; nothing is cached.
 */
package com.evdanix.scene;

import com.evdanix.app.pthcore.consultation2.ScenePosition;

/**
 * The scene (entry point) the user was last sent to sign in or register from.
 */
public class SceneHelper {

    public static String getScene() {
        return ScenePosition.obtainFromSp().getScene();
    }
}
