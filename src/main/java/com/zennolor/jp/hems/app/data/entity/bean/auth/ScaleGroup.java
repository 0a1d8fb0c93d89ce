/*
 * Builds two strings from a servers JSON object. For the key appFront, matched ignoring case, it
 * joins protocol, domainName and documentRoot into mAppFront and keeps the optional commonName as
 * mAppCommon. Both stay empty when no such key exists.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;

import java.util.Iterator;

public class ScaleGroup {

    private String mAppFront = "";
    private String mAppCommon = "";
    public ScaleGroup(JsonObjectWrapper servers) {

        // Each entry's protocol, domainName and documentRoot are read before its name is checked,
        // so entries under other keys are parsed too and their values discarded.
        Iterator iterator = servers.keys();
        while (iterator.hasNext()) {
            String objName = (String) iterator.next();
            JsonObjectWrapper obj = servers.getObject(objName);
            String protocol = obj.getString("protocol");
            String domainName = obj.getString("domainName");
            String documentRoot = obj.getString("documentRoot");
            String commonName = "";
            if (obj.hasKey("commonName")) {
                commonName = obj.getString("commonName");
            }

            if (objName.equalsIgnoreCase("appFront")) {
                mAppFront = String.format("%s%s%s", protocol, domainName, documentRoot);
                mAppCommon = commonName;
            }
        }
    }

    public String getAppCommon() {
        return mAppCommon;
    }
    public String getAppFront() {
        return mAppFront;
    }

}
