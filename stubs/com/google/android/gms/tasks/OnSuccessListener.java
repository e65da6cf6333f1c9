// Stand-in for the gms Tasks library, not the library's code: only the members this project calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
