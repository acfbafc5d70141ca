/*
 * Outcomes of a certification check: allowed, forbidden or warned.
 */
package com.zalmefen.apusnodeconfiguration.common;

public enum CertificationRestrictionType {
    ALLOWED,
    FORBIDDEN_HAZARDOUS,
    WARNING_EP_IS_HIGH_G
}
