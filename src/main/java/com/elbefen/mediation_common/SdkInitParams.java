/*
 * Marker type for SDK start parameters; it declares no members.
 */
package com.elbefen.mediation_common;

public interface SdkInitParams {
}
