package com.atlassian.extras.api;

import java.util.Collection;
import java.util.Date;

/**
 * One product's view of a decoded licence.
 */
public interface ProductLicense
{
    Product getProduct();

    String getServerId();

    String getDescription();

    Organisation getOrganisation();

    /**
     * Null when the licence was sold without a partner.
     */
    Partner getPartner();

    Collection<Contact> getContacts();

    String getSupportEntitlementNumber();

    Date getCreationDate();

    Date getPurchaseDate();

    Date getExpiryDate();

    Date getMaintenanceExpiryDate();

    /**
     * -1 for an unlimited licence.
     */
    int getMaximumNumberOfUsers();

    boolean isUnlimitedNumberOfUsers();

    boolean isEvaluation();

    LicenseType getLicenseType();
}
