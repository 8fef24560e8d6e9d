/*
 * Stand-in for com.google.android.gms.tasks.Task (Google Play services), whose service app is not
 * here: the result of an operation, handed to success listeners on the main thread.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /**
     * Adds a listener called on the main thread once the task has succeeded; a listener added to
     * a task that already succeeded is called soon after (posted, never inline). A failed task
     * never calls it.
     */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
}
