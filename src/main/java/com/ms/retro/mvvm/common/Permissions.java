/*
 * Runtime permissions for the camera flow: camera plus external storage read and write, checked
 * and requested as one set.
 */
package com.ms.retro.mvvm.common;

import android.Manifest;

public class Permissions {

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

}
