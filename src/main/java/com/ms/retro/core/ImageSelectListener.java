/*
 * Callback through which a shake-driven selector passes the chosen item onward.
 */
package com.ms.retro.core;

/**
 * Receives the item an ImageSelector hands over when the device is shaken.
 */
public interface ImageSelectListener<T> {

    void onImageSelected(T image);
}
