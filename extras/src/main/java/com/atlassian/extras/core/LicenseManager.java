package com.atlassian.extras.core;

import com.atlassian.extras.api.AtlassianLicense;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.api.ProductLicense;
import com.atlassian.extras.core.confluence.DefaultConfluenceLicense;
import com.atlassian.extras.core.jira.DefaultJiraLicense;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decodes the text that AtlassianLicenseCreator writes and keeps each decoded licence by its text
 * until clear().
 */
public class LicenseManager
{
    private final Map<String, AtlassianLicense> licenses = new ConcurrentHashMap<String, AtlassianLicense>();

    /**
     * Throws IllegalArgumentException for text that is not a licence.
     */
    public AtlassianLicense getLicense(String license)
    {
        return licenses.computeIfAbsent(license, LicenseManager::decode);
    }

    public void clear()
    {
        licenses.clear();
    }

    private static AtlassianLicense decode(String license)
    {
        final Properties properties = new Properties();
        try
        {
            properties.load(new ByteArrayInputStream(Base64.getDecoder().decode(license.trim())));
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException(e);
        }
        if (!"1".equals(properties.getProperty("LicenseFormat")))
        {
            throw new IllegalArgumentException("Not a licence: '" + license + "'");
        }

        final Map<Product, ProductLicense> productLicenses = new EnumMap<Product, ProductLicense>(Product.class);
        final String product = properties.getProperty("Product");
        if (Product.CONFLUENCE.name().equals(product))
        {
            productLicenses.put(Product.CONFLUENCE, new DefaultConfluenceLicense(properties));
        }
        else if (Product.JIRA.name().equals(product))
        {
            productLicenses.put(Product.JIRA, new DefaultJiraLicense(properties));
        }
        return new DefaultAtlassianLicense(productLicenses);
    }
}
