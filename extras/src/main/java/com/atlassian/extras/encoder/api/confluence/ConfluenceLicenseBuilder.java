package com.atlassian.extras.encoder.api.confluence;

import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.encoder.api.ProductLicenseBuilder;

public interface ConfluenceLicenseBuilder extends ProductLicenseBuilder
{
    ConfluenceLicenseBuilder activate(boolean active);

    ConfluenceLicenseBuilder licenseType(LicenseType licenseType);

    ConfluenceLicenseBuilder clusterNodes(int clusterNodes);
}
