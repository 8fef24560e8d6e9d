/*
 * Stand-in for com.google.android.gms.tasks.OnSuccessListener (Google Play services), whose
 * service app is not here: called with a Task's result when it succeeds.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
