// Stand-in for the gms Tasks library, not the library's code: only the members this project calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
