// Stand-in for Play Core's OnCompleteListener of a Task.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
