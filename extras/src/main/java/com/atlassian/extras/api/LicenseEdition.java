package com.atlassian.extras.api;

public enum LicenseEdition
{
    BASIC, STANDARD, PROFESSIONAL, ENTERPRISE, UNLIMITED
}
