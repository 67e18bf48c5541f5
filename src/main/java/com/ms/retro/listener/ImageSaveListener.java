package com.ms.retro.listener;

import com.ms.retro.core.ImageSelectListener;

/**
 * The listener the home screen adds to the shared selector: an ImageSelectListener under the name
 * its callers use.
 */
public interface ImageSaveListener<T> extends ImageSelectListener<T> {
}
