package com.atlassian.extras.core;

import com.atlassian.extras.api.Contact;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.Organisation;
import com.atlassian.extras.api.Partner;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.api.ProductLicense;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

/**
 * Reads one product's view from the decoded licence properties.
 */
public class DefaultProductLicense implements ProductLicense
{
    protected final Properties properties;
    private final Product product;

    public DefaultProductLicense(Product product, Properties properties)
    {
        this.product = product;
        this.properties = properties;
    }

    public Product getProduct()
    {
        return product;
    }

    public String getServerId()
    {
        return properties.getProperty("ServerID");
    }

    public String getDescription()
    {
        return properties.getProperty("Description");
    }

    public Organisation getOrganisation()
    {
        return new Organisation(properties.getProperty("Organisation"));
    }

    public Partner getPartner()
    {
        final String name = properties.getProperty("PartnerName");
        return name == null ? null : new Partner(name);
    }

    public Collection<Contact> getContacts()
    {
        final String name = properties.getProperty("ContactName");
        return name == null ? Collections.<Contact>emptyList() : Collections.singletonList(new Contact(name, properties.getProperty("ContactEMail")));
    }

    public String getSupportEntitlementNumber()
    {
        return properties.getProperty("SEN");
    }

    public Date getCreationDate()
    {
        return getDate("CreationDate");
    }

    public Date getPurchaseDate()
    {
        return getDate("PurchaseDate");
    }

    public Date getExpiryDate()
    {
        return getDate("LicenseExpiryDate");
    }

    public Date getMaintenanceExpiryDate()
    {
        return getDate("MaintenanceExpiryDate");
    }

    public int getMaximumNumberOfUsers()
    {
        return Integer.parseInt(properties.getProperty("NumberOfUsers", "0"));
    }

    public boolean isUnlimitedNumberOfUsers()
    {
        return getMaximumNumberOfUsers() == -1;
    }

    public boolean isEvaluation()
    {
        return Boolean.parseBoolean(properties.getProperty("Evaluation"));
    }

    public LicenseType getLicenseType()
    {
        return LicenseType.valueOf(properties.getProperty("LicenseTypeName"));
    }

    private Date getDate(String key)
    {
        final String time = properties.getProperty(key);
        return time == null ? null : new Date(Long.parseLong(time));
    }
}
