/*
 * Streams a CSV file row by row instead of collecting beans. The header is captured and written
 * first to an optional bad-record writer. Each row is then mapped to a HamsRecord and passed to
 * the visitor. A row that fails anywhere is printed, copied raw to the writer and counted, and
 * processing goes on. Progress and totals are printed to standard output.
 */
package com.atlassian.extras.test.hams;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;
import au.com.bytecode.opencsv.bean.CsvToBean;
import au.com.bytecode.opencsv.bean.MappingStrategy;

import com.atlassian.extras.core.LicenseManagerFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

public class StreamingCsvToBean extends CsvToBean {

    private static final int REPORT_COUNT_INCREMENT = 10000;
    private CSVWriter writer;
    private HamsRecordVisitor recordVisitor;

    public List parse(Reader reader, Writer faultyRecordWriter, HamsRecordVisitor recordVisitor) {

        // These are stored in fields because the two-argument parse below reads them, so this
        // overload must set them before calling it.
        this.recordVisitor = recordVisitor;

        if (faultyRecordWriter == null)
            writer = null;
        else
            this.writer = new CSVWriter(faultyRecordWriter);

        // The finally closes the CSVWriter, and with it the writer passed in, on every exit.
        try {
            HamsRecordMapperStrategy mappingStrategy = new HamsRecordMapperStrategy();
            return parse(mappingStrategy, reader);
        }
        finally
        {
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public List parse(MappingStrategy mapper, Reader reader) {

        long startTime = System.currentTimeMillis();
        String[] line;
        HamsRecord record;
        int recordCount = 0;
        int badRecordCount = 0;

        try{
            CSVReader csv = new CSVReader(reader);
            // captureHeader must read the first line before any row, since the strategy maps cells
            // by those header names.
            mapper.captureHeader(csv);

            // Just write down the header
            reportBadRecord(((HamsRecordMapperStrategy)mapper).getHeader());

            while(null != (line = csv.readNext()))
            {
                recordCount++;
                // Reset so that a row failing inside processLine prints null instead of the
                // previous row's record.
                record = null;
                try
                {
                    // Catching Throwable lets one failing row, whether a setter rejects a cell such
                    // as a bad users number or the visit fails, be logged and copied out without
                    // stopping the run.
                    record = (HamsRecord) processLine(mapper, line);
                    recordVisitor.visit(record);
                }
                catch(Throwable t)
                {
                    System.err.println(record);
                    t.printStackTrace();
                    reportBadRecord(line);
                    badRecordCount++;
                }

                // This sits outside the try, so the license manager is cleared after failed rows
                // too.
                LicenseManagerFactory.getLicenseManager().clear();
                // Minutes use integer division, so after 90 seconds the message shows 1.
                if (recordCount % REPORT_COUNT_INCREMENT == 0)
                    System.out.println("Processed " + recordCount + " records so far. [" + ((System.currentTimeMillis()-startTime)/1000/60) + " minutes]");
            }
            // recordCount stays 0 only when the file has no data rows.
            if (recordCount > 0)
                System.out.println("Total number of records processed: " + recordCount + ". Number of erroneous ones: '" + badRecordCount+ "'. [" + ((System.currentTimeMillis()-startTime)/1000/60) + " minutes]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always null, because records go to the visitor and none are collected.
        return null;
    }

    private void reportBadRecord(String[] record) {
        // With no writer, as when HamsLicenseTester runs, bad rows are only logged to standard
        // error.
        if (writer != null) {
            writer.writeNext(record);
        }
    }
}
