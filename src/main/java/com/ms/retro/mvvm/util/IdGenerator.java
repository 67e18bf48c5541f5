package com.ms.retro.mvvm.util;

import java.util.UUID;

/**
 * Names and places of the app's photos.
 */
public class IdGenerator {

    /** A fresh name, unlike every other one given. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
