package com.atlassian.extras.api.confluence;

import com.atlassian.extras.api.ProductLicense;

public interface ConfluenceLicense extends ProductLicense
{
    int getMaximumNumberOfClusterNodes();
}
