package com.atlassian.extras.test.hams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HamsLicenseTesterTest
{
    @Test
    public void mainReportsTheFaultyRowsAndTheTotals() throws Exception
    {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            HamsLicenseTester.main(new String[] {"src/test/resources/licenses.csv"});
        }
        finally
        {
            System.setOut(out);
        }
        // Of three rows, one passes, one has the wrong cluster nodes and one has no licence.
        assertTrue(printed.toString(), printed.toString().contains("Total number of records processed: 3. Number of erroneous ones: '1'."));
    }

    @Test
    public void parseVisitsEachRowAndCopiesTheHeaderAndTheFaultyRowsOut()
    {
        final List<String> visited = new ArrayList<String>();
        final StringWriter faulty = new StringWriter();
        new StreamingCsvToBean().parse(new StringReader("id,users\n1,5\n2,6\nx,many\n4,7\n"), faulty, new HamsRecordVisitor()
        {
            public void visit(HamsRecord record)
            {
                visited.add(record.index + ":" + record.id + ":" + record.users);
                if ("2".equals(record.id))
                {
                    throw new IllegalStateException("faulty");
                }
            }
        });
        // A users cell that its setter rejects fails its row alone; the next row is still visited.
        assertEquals("[1:1:5, 2:2:6, 4:4:7]", visited.toString());
        assertEquals("\"id\",\"users\"\n\"2\",\"6\"\n\"x\",\"many\"\n", faulty.toString());
    }
}
