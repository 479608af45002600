package com.atlassian.extras.core;

public class LicenseManagerFactory
{
    private static final LicenseManager LICENSE_MANAGER = new LicenseManager();

    public static LicenseManager getLicenseManager()
    {
        return LICENSE_MANAGER;
    }
}
