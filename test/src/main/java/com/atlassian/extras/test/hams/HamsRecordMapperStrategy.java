/*
 * Maps CSV columns onto HamsRecord by header name, numbering each created bean from 1, and exposes
 * the header that captureHeader read.
 */
package com.atlassian.extras.test.hams;

import au.com.bytecode.opencsv.bean.HeaderColumnNameMappingStrategy;

public class HamsRecordMapperStrategy extends HeaderColumnNameMappingStrategy
{
    private int recordCounter = 1;

    public HamsRecordMapperStrategy() {
        super.setType(HamsRecord.class);
    }

    public Object createBean()
            throws InstantiationException, IllegalAccessException
    {
        return new HamsRecord(recordCounter++);
    }

    public String[] getHeader() {
        return super.header;
    }
}
