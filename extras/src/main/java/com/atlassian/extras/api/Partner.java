package com.atlassian.extras.api;

public class Partner
{
    private final String name;

    public Partner(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
