/*
 * Keeps the current push token in the private preferences file "token_prefs", together with a flag
 * saying whether the token has been handled. A new or changed token resets that flag to false.
 */
package com.lanbelix.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TokenStore {

    private final Context context;

    public TokenStore(Context context, String token) {
        this.context = context;
        String storedToken = getPrefs().getString("get_token", "");
        // Example: if "abc" is stored and "abc" is passed, nothing changes. If "xyz" is passed, it
        // is saved and the flag is cleared. An empty stored value always leads to a rewrite.
        if (!TextUtils.isEmpty(storedToken) && TextUtils.equals(token, storedToken)) return;
        getPrefs().edit().putString("get_token", token).apply();
        getPrefs().edit().putBoolean("token_success", false).apply();
    }

    public boolean isTokenPending() {
        // A missing flag reads as false, so a token counts as pending.
        return !getPrefs().getBoolean("token_success", false);
    }

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
    }
}
