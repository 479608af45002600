package com.atlassian.extras.api;

public enum LicenseType
{
    ACADEMIC, COMMERCIAL, COMMUNITY, DEVELOPER, NON_PROFIT, OPEN_SOURCE, PERSONAL, STARTER
}
