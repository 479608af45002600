package com.atlassian.extras.encoder.impl.jira;

import com.atlassian.extras.api.LicenseEdition;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.encoder.api.jira.JiraLicenseBuilder;

import java.util.Properties;

public class DefaultJiraLicenseBuilder implements JiraLicenseBuilder
{
    private boolean active;
    private LicenseType licenseType;
    private LicenseEdition licenseEdition;

    public JiraLicenseBuilder activate(boolean active)
    {
        this.active = active;
        return this;
    }

    public JiraLicenseBuilder licenseType(LicenseType licenseType)
    {
        this.licenseType = licenseType;
        return this;
    }

    public JiraLicenseBuilder licenseEdition(LicenseEdition licenseEdition)
    {
        this.licenseEdition = licenseEdition;
        return this;
    }

    public void write(Properties properties)
    {
        if (active)
        {
            properties.setProperty("Product", Product.JIRA.name());
            properties.setProperty("LicenseTypeName", licenseType.name());
            properties.setProperty("LicenseEdition", licenseEdition.name());
        }
    }
}
