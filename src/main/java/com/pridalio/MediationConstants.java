/*
 * Holds one constant, OS_TYPE, a boxed Integer set to 1.
 */
package com.pridalio;

public final class MediationConstants {

    public static final Integer OS_TYPE = 1;
}
