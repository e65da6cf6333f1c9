// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the library's code;
// only the members this project calls.
package com.google.android.gms.ads;

public interface OnPaidEventListener {

    void onPaidEvent(AdValue value);
}
