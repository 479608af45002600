package com.atlassian.extras.api;

/**
 * A product licence that is sold in editions.
 */
public interface LicenseEditionAware
{
    LicenseEdition getLicenseEdition();
}
