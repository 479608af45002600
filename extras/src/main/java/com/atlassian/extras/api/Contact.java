package com.atlassian.extras.api;

public class Contact
{
    private final String name;
    private final String email;

    public Contact(String name, String email)
    {
        this.name = name;
        this.email = email;
    }

    public String getName()
    {
        return name;
    }

    public String getEmail()
    {
        return email;
    }
}
