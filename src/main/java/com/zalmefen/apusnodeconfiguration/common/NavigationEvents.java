/*
 * Navigation signals passed between screens and whatever drives navigation.
 */
package com.zalmefen.apusnodeconfiguration.common;

public enum  NavigationEvents {
    SPLASH_FINISHED,
    AUTHENTICATION_SUCCESS,
    SIGN_OUT,
    REQUEST_PASSWORD,
    SHOW_CREATE_MACHINE,
    SHOW_SELECT_BUILDING,
    NODE_REGISTRATION_FINISHED,
}
