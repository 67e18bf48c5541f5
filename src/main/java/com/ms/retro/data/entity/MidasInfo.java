package com.ms.retro.data.entity;

/**
 * The store ("Midas") info; its arrival tells the home screen that the store is ready.
 */
public class MidasInfo {
}
