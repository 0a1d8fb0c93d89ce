/*
 * Pairs a scene ID string with the time its icon was registered; DeviceIconInfo holds a list of
 * these.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

public class SceneIconInfo {
    private String sceneId;
    private String iconRegisteredTime;

    public String getIconRegisteredTime() {
        return iconRegisteredTime;
    }

    public String getSceneId() {
        return sceneId;
    }
}
