package com.atlassian.extras.core.confluence;

import com.atlassian.extras.api.Product;
import com.atlassian.extras.api.confluence.ConfluenceLicense;
import com.atlassian.extras.core.DefaultProductLicense;

import java.util.Properties;

public class DefaultConfluenceLicense extends DefaultProductLicense implements ConfluenceLicense
{
    public DefaultConfluenceLicense(Properties properties)
    {
        super(Product.CONFLUENCE, properties);
    }

    public int getMaximumNumberOfClusterNodes()
    {
        return Integer.parseInt(properties.getProperty("NumberOfClusterNodes"));
    }
}
