package com.ms.retro.net.model;

/**
 * marker
 */
public interface Model {
}
