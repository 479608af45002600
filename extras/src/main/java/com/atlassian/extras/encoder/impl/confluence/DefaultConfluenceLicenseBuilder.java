package com.atlassian.extras.encoder.impl.confluence;

import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.encoder.api.confluence.ConfluenceLicenseBuilder;

import java.util.Properties;

public class DefaultConfluenceLicenseBuilder implements ConfluenceLicenseBuilder
{
    private boolean active;
    private LicenseType licenseType;
    private int clusterNodes;

    public ConfluenceLicenseBuilder activate(boolean active)
    {
        this.active = active;
        return this;
    }

    public ConfluenceLicenseBuilder licenseType(LicenseType licenseType)
    {
        this.licenseType = licenseType;
        return this;
    }

    public ConfluenceLicenseBuilder clusterNodes(int clusterNodes)
    {
        this.clusterNodes = clusterNodes;
        return this;
    }

    public void write(Properties properties)
    {
        if (active)
        {
            properties.setProperty("Product", Product.CONFLUENCE.name());
            properties.setProperty("LicenseTypeName", licenseType.name());
            properties.setProperty("NumberOfClusterNodes", String.valueOf(clusterNodes));
        }
    }
}
