// Stand-in for AppsFlyer ad revenue (com.appsflyer.adrevenue.adnetworks), not the library's code;
// only the members this project calls.
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdRevenueWrapperType {
    GOOGLE_ADMOB
}
