package com.atlassian.extras.encoder.api.jira;

import com.atlassian.extras.api.LicenseEdition;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.encoder.api.ProductLicenseBuilder;

public interface JiraLicenseBuilder extends ProductLicenseBuilder
{
    JiraLicenseBuilder activate(boolean active);

    JiraLicenseBuilder licenseType(LicenseType licenseType);

    JiraLicenseBuilder licenseEdition(LicenseEdition licenseEdition);
}
