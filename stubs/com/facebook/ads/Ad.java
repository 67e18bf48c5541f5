// Stand-in for Facebook Audience Network's Ad (an ad service, not rebuilt): see AdState.
package com.facebook.ads;

/**
 * Only destroy is declared here, while the real Ad also declares getPlacementId.
 */
public interface Ad {

    void destroy();
}
