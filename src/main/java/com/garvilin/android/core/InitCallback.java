/*
 * Told whether SDK initialization succeeded, true for result code 0.
 */
package com.garvilin.android.core;

public interface InitCallback {

    // 此方法会在主线程上回调
    void onResult(boolean success);


}
