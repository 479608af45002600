package com.atlassian.extras.test;

import com.atlassian.extras.api.Contact;
import com.atlassian.extras.api.LicenseEdition;
import com.atlassian.extras.api.Organisation;
import com.atlassian.extras.api.Partner;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * An encoded licence with the values it is expected to decode to, under the keys that
 * TestLicenseFactory puts. The map is read at each call, not copied, so a caller may fill it
 * after construction.
 */
public class TestLicense
{
    private final String license;
    private final Map<String, Object> properties;
    private final int version;

    public TestLicense(final String license, final Map<String, Object> properties, final int version)
    {
        this.license = license;
        this.properties = properties;
        this.version = version;
    }

    public String getLicense()
    {
        return license;
    }

    public int getVersion()
    {
        return version;
    }

    public String getServerId()
    {
        return (String) properties.get("ServerID");
    }

    public String getDescription()
    {
        return (String) properties.get("Description");
    }

    public Organisation getOrganisation()
    {
        return new Organisation((String) properties.get("Organisation"));
    }

    public Partner getPartner()
    {
        return properties.containsKey("PartnerName") ? new Partner((String) properties.get("PartnerName")) : null;
    }

    public Collection<Contact> getContacts()
    {
        return properties.containsKey("ContactName")
                ? Collections.singletonList(new Contact((String) properties.get("ContactName"), (String) properties.get("ContactEMail")))
                : Collections.<Contact>emptyList();
    }

    public String getSupportEntitlementNumber()
    {
        return (String) properties.get("SEN");
    }

    public Date getCreationDate()
    {
        return (Date) properties.get("CreationDate");
    }

    public Date getPurchaseDate()
    {
        return (Date) properties.get("PurchaseDate");
    }

    public Date getExpiryDate()
    {
        return (Date) properties.get("LicenseExpiryDate");
    }

    public Date getMaintenanceExpiryDate()
    {
        return (Date) properties.get("MaintenanceExpiryDate");
    }

    /**
     * -1 for an unlimited licence.
     */
    public int getMaxNumberOfUsers()
    {
        return getInt("NumberOfUsers");
    }

    public boolean isEvaluation()
    {
        return Boolean.TRUE.equals(properties.get("Evaluation"));
    }

    public String getTypeName()
    {
        return (String) properties.get("LicenseTypeName");
    }

    public LicenseEdition getLicenseEdition()
    {
        return (LicenseEdition) properties.get("LicenseEdition");
    }

    public int getMaximumNumberOfClusterNodes()
    {
        return getInt("NumberOfClusterNodes");
    }

    private int getInt(final String key)
    {
        final Number value = (Number) properties.get(key);
        return value == null ? 0 : value.intValue();
    }
}
