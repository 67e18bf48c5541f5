package com.pridalio;

/**
 * Holds int IDs for XML resources, such as provider_paths.
 */
public final class R$xml {
    public static final int provider_paths = 2132082688;

    private R$xml() {
    }
}
