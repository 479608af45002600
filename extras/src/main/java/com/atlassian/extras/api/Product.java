package com.atlassian.extras.api;

public enum Product
{
    CONFLUENCE, JIRA
}
