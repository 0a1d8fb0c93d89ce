/*
 * Parses a JSON object that lists servers: getData reads mobileId, then walks the servers object,
 * building a base address for each recognized server type by joining protocol, domainName and
 * documentRoot, and keeping commonName for skymFront and appFront. Results land in public fields
 * that default to empty strings.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Iterator;

public class AuthData extends ResponseParser {

    public String mMobileId     = "";
    public String mSkymBack     = "";
    public String mSkymFront    = "";
    public String mAppFront     = "";
    public String mAppCommon     = "";
    public String mSkymCommon   = "";
    public String mPasscode     = "";

    public boolean getData(String data) {
        int rc  = 0;

        try {
            JsonObjectWrapper wapper    = new JsonObjectWrapper(data);
            // Set before servers is read, so it survives even when a later step throws and getData
            // returns false.
            mMobileId   = wapper.getValue("mobileId").toString();
            JsonObjectWrapper servers   = wapper.getObject("servers");

            Iterator it = servers.keys();
            while(it.hasNext()) {
                String serverType   = (String)it.next();
                JsonObjectWrapper wapperServers   = servers.getObject(serverType);
                String protocol     = wapperServers.getString("protocol");
                String domainName   = wapperServers.getString("domainName");
                String documentRoot = wapperServers.getString("documentRoot");
                // commonName is optional; when absent the field it feeds is set to empty.
                String commonName   = "";
                if (wapperServers.hasKey("commonName")) {
                    commonName = wapperServers.getString("commonName");
                }

                if(serverType.equalsIgnoreCase("skymBack")) {
                    mSkymBack   = String.format("%s%s%s", protocol, domainName, documentRoot);
                } else if(serverType.equalsIgnoreCase("skymFront")) {
                    mSkymFront  = String.format("%s%s%s", protocol, domainName, documentRoot);
                    mSkymCommon = commonName;
                } else if(serverType.equalsIgnoreCase("appFront")) {
                    mAppFront   = String.format("%s%s%s", protocol, domainName, documentRoot);
                    mAppCommon   = commonName;
                } else {
                    // Unrecognized keys skip the counter, so they neither help nor hurt the
                    // result.
                    continue;
                }
                rc++;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // True only when at least three recognized entries were handled, e.g. one each of
        // skymBack, skymFront and appFront; after an exception the count reached so far decides.
        return rc >= 3;
    }
}
