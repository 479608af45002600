package com.atlassian.extras.core.jira;

import com.atlassian.extras.api.LicenseEdition;
import com.atlassian.extras.api.LicenseEditionAware;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.core.DefaultProductLicense;

import java.util.Properties;

public class DefaultJiraLicense extends DefaultProductLicense implements LicenseEditionAware
{
    public DefaultJiraLicense(Properties properties)
    {
        super(Product.JIRA, properties);
    }

    public LicenseEdition getLicenseEdition()
    {
        return LicenseEdition.valueOf(properties.getProperty("LicenseEdition"));
    }
}
