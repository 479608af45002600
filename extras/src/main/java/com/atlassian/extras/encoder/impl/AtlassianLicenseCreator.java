package com.atlassian.extras.encoder.impl;

import com.atlassian.extras.encoder.api.ProductLicenseBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Writes a licence as one line of text: its values as properties, Base64-encoded. The text
 * carries no key and no signature. Each setter replaces what an earlier call set, so one creator
 * can make many licences.
 */
public class AtlassianLicenseCreator
{
    private final Properties properties = new Properties();
    private ProductLicenseBuilder product;

    public void serverId(String serverId)
    {
        set("ServerID", serverId);
    }

    public void description(String description)
    {
        set("Description", description);
    }

    public void organisation(String organisation)
    {
        set("Organisation", organisation);
    }

    public void contact(String name, String email)
    {
        set("ContactName", name);
        set("ContactEMail", email);
    }

    public void partner(String partner)
    {
        set("PartnerName", partner);
    }

    /**
     * Unlimited is written as -1 users.
     */
    public void unlimitedNumberOfUsers(boolean unlimited)
    {
        set("NumberOfUsers", unlimited ? "-1" : null);
    }

    public void maximumNumberOfUsers(int maximumNumberOfUsers)
    {
        set("NumberOfUsers", String.valueOf(maximumNumberOfUsers));
    }

    public void creationDate(Date creationDate)
    {
        set("CreationDate", creationDate);
    }

    public void purchaseDate(Date purchaseDate)
    {
        set("PurchaseDate", purchaseDate);
    }

    public void expiryDate(Date expiryDate)
    {
        set("LicenseExpiryDate", expiryDate);
    }

    public void maintenanceExpiryDate(Date maintenanceExpiryDate)
    {
        set("MaintenanceExpiryDate", maintenanceExpiryDate);
    }

    public void supportEntitlementNumber(String supportEntitlementNumber)
    {
        set("SEN", supportEntitlementNumber);
    }

    public void evaluation(boolean evaluation)
    {
        set("Evaluation", String.valueOf(evaluation));
    }

    public void property(String key, String value)
    {
        set(key, value);
    }

    public void product(ProductLicenseBuilder product)
    {
        this.product = product;
    }

    public String create()
    {
        final Properties license = new Properties();
        license.putAll(properties);
        license.setProperty("LicenseFormat", "1");
        if (product != null)
        {
            product.write(license);
        }
        // Plain ASCII, so the text is the same whatever the default charset or line separator
        final StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<String>(license.stringPropertyNames()))
        {
            text.append(escape(key)).append('=').append(escape(license.getProperty(key))).append('\n');
        }
        return Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Writes each character but ASCII letters and digits as a unicode escape, which
     * Properties.load reads back.
     */
    private static String escape(String value)
    {
        final StringBuilder escaped = new StringBuilder();
        for (char c : value.toCharArray())
        {
            escaped.append(c < 128 && Character.isLetterOrDigit(c) ? String.valueOf(c) : "\\u" + Integer.toHexString(c | 0x10000).substring(1));
        }
        return escaped.toString();
    }

    /**
     * Dates are kept to the millisecond; null removes the value.
     */
    private void set(String key, Object value)
    {
        if (value == null)
        {
            properties.remove(key);
        }
        else
        {
            properties.setProperty(key, value instanceof Date ? String.valueOf(((Date) value).getTime()) : value.toString());
        }
    }
}
