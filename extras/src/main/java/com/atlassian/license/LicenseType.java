package com.atlassian.license;

import com.atlassian.extras.api.LicenseEdition;

/**
 * The legacy licence type.
 */
public interface LicenseType
{
    boolean requiresUserLimit();

    /**
     * The name of the matching {@link com.atlassian.extras.api.LicenseType} constant.
     */
    String getNewLicenseTypeName();

    LicenseEdition getEdition();
}
