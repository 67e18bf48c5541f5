/*
 * Immutable two-flag message reporting whether the camera view is open and whether it has drawn a
 * frame; both flags are fixed at construction.
 */
package com.ms.retro.data.entity;

/**
 * Posted by a camera page as its camera view opens, draws its first frame or closes.
 */
public class CameraViewEvent {

    public final boolean isCameraOpened;

    public final boolean isDrawFrameCalled;

    public CameraViewEvent(boolean isCameraOpened, boolean isDrawFrameCalled) {
        this.isCameraOpened = isCameraOpened;
        this.isDrawFrameCalled = isDrawFrameCalled;
    }
}
