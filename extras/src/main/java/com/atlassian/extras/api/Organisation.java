package com.atlassian.extras.api;

public class Organisation
{
    private final String name;

    public Organisation(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
