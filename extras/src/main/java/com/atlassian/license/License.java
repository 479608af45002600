package com.atlassian.license;

import java.util.Date;

/**
 * The legacy view of a licence. Its callers hand it in; this library holds no implementation.
 */
public interface License
{
    String getPartnerName();

    String getOrganisation();

    Date getDateCreated();

    Date getDatePurchased();

    Date getExpiryDate();

    String getSupportEntitlementNumber();

    int getUsers();

    int getPermittedClusteredNodes();

    LicenseType getLicenseType();
}
