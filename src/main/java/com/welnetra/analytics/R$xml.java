package com.welnetra.analytics;

/**
 * XML resource ID. The file's contents are resolved from the app's resources.
 */
public final class R$xml {
    public static final int provider_paths = com.pridalio.R.xml.provider_paths;
}
