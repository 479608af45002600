package com.atlassian.extras.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between dates and their day form, yyyy-MM-dd. Null stays null both ways.
 */
public class DateEditor
{
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * Throws IllegalArgumentException for text that does not parse.
     */
    public static Date getDate(String text)
    {
        if (text == null)
        {
            return null;
        }
        try
        {
            return new SimpleDateFormat(DAY_FORMAT).parse(text);
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException("Not a date of the form " + DAY_FORMAT + ": '" + text + "'", e);
        }
    }

    public static String getString(Date date)
    {
        return date == null ? null : new SimpleDateFormat(DAY_FORMAT).format(date);
    }
}
