// Stand-in for AppsFlyer ad revenue (com.appsflyer.adrevenue), not the library's code; only the
// members this project calls. The project never names this type; it reads its getters in the
// listener it registers.
package com.appsflyer.adrevenue;

import java.util.Map;

/**
 * One ad network event handed to the registered listener.
 */
public class AppsFlyerAdEvent {

    private final String adNetworkEventType;
    private final String adNetworkActionName;
    private final Map<String, Object> adNetworkPayload;
    private final String adNetworkName;

    public AppsFlyerAdEvent(String adNetworkEventType, String adNetworkActionName,
                            Map<String, Object> adNetworkPayload, String adNetworkName) {
        this.adNetworkEventType = adNetworkEventType;
        this.adNetworkActionName = adNetworkActionName;
        this.adNetworkPayload = adNetworkPayload;
        this.adNetworkName = adNetworkName;
    }

    public String getAdNetworkEventType() {
        return adNetworkEventType;
    }

    public String getAdNetworkActionName() {
        return adNetworkActionName;
    }

    public Map<String, Object> getAdNetworkPayload() {
        return adNetworkPayload;
    }

    public String getAdNetworkName() {
        return adNetworkName;
    }
}
