/*
 * Runnable that starts a remote config load with no listener, so only ConfigManager's configData
 * sees the result.
 */
package com.garvilin.android.data.manager;

public final class ConfigRefreshTask implements Runnable {
    final ConfigManager configManager;
    final boolean fetchRemote;

    public ConfigRefreshTask(ConfigManager configManager) {
        this.configManager = configManager;
        this.fetchRemote = true;
    }

    @Override
    public final void run() {
        this.configManager.loadConfig(fetchRemote, null);
    }
}
