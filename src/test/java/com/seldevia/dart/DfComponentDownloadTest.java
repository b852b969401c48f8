/*
 * Tests the component download table and its records. A table named by its first argument, as in
 * "cab", keeps records keyed by CRC-32 in a datafile under the temporary java.home. A record
 * writes itself as one comma-separated line and reads that line back. A malformed file or line
 * raises DfException code 2820. The record helper fills every field, so each test changes only
 * what it checks.
 */
package com.seldevia.dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PushbackReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Test;

/** Extends DocbaseTestCase for its temporary java.home. */
public class DfComponentDownloadTest extends DocbaseTestCase
{
    private static DfComponentDownloadRecord record(long crc32)
    {
        DfComponentDownloadRecord record = new DfComponentDownloadRecord();
        record.crc32 = crc32;
        record.objectId = "0b00000010000001";
        record.versionNumber = "1.0";
        record.docbaseName = "demo";
        return record;
    }

    @Test
    public void tableKeepsRecordsInItsDataFileAcrossInstances() throws Exception
    {
        // Writing through one instance and reading through fresh ones shows the record reaches
        // com/seldevia/components/cab/datafile under java.home, and is not held only in memory.
        new DfComponentDownloadTable("cab", 10).setComponentDownloadRecord(record(0x1f));
        assertTrue(new File(folder.getRoot(), "com/seldevia/components/cab/datafile").isFile());

        DfComponentDownloadTable second = new DfComponentDownloadTable("cab", 10);
        DfComponentDownloadRecord read = second.getComponentDownloadRecordOrNull(0x1fL);
        assertEquals("0b00000010000001", read.objectId);
        assertEquals("1.0", read.versionNumber);
        assertEquals("demo", read.docbaseName);

        second.deleteComponentDownloadRecordIfAny(0x1fL);
        assertNull(new DfComponentDownloadTable("cab", 10).getComponentDownloadRecordOrNull(0x1fL));
    }

    @Test
    public void malformedDataFileIsRejectedWith2820() throws Exception
    {
        DfComponentDownloadTable table = new DfComponentDownloadTable("bad", 10);
        // The file is written after the table is built, and the error appears on the first read.
        // So the table parses its file when reading; this line has a semicolon where a comma
        // belongs.
        Files.writeString(folder.getRoot().toPath().resolve("com/seldevia/components/bad/datafile"), "0x1f;\n");
        assertCode(2820, () -> table.getComponentDownloadRecordOrNull(1L));
    }

    @Test
    public void recordWritesAndReadsBackItsFieldsAndNulls() throws Exception
    {
        DfComponentDownloadRecord written = record(255);
        written.versionNumber = null;
        StringWriter text = new StringWriter();
        written.writeRecord(text);
        // The line format puts the CRC first as lowercase hex with 0x, so 255 becomes 0xff. The
        // three strings follow in quotes, a null field is the bare word null, and a newline ends
        // the record.
        assertEquals("0xff,\"0b00000010000001\",null,\"demo\"\n", text.toString());

        DfComponentDownloadRecord read = DfComponentDownloadRecord.readRecord(new PushbackReader(new StringReader(text.toString())));
        assertEquals(Long.valueOf(255), read.crc32);
        assertEquals("0b00000010000001", read.objectId);
        assertNull(read.versionNumber);
        assertEquals("demo", read.docbaseName);
    }

    @Test
    public void malformedRecordsGive2820() throws Exception
    {
        String[] malformed = {
            "\"x\",\"a\",\"b\",\"c\"\n", // crc32 not a number
            "0x1f;\"a\",\"b\",\"c\"\n", // wrong field delimiter
            "0x1f,\"a,\"b\",\"c\"\n", // quote missing
            "0x1f,\"a\",nul,\"c\"\n", // broken null literal
            "0x1f,\"a\",\"b\",\"c", // string never closed
            "0x1f,\"a\",\"b\",\"c\"x", // wrong record delimiter
        };
        // Each line breaks exactly one rule of the format, and every one must fail with the same
        // code.
        for (String text : malformed)
        {
            assertCode(2820, () -> DfComponentDownloadRecord.readRecord(new PushbackReader(new StringReader(text))));
        }
    }

    @Test
    public void strToHexLongTakesHexWithOrWithoutPrefix()
    {
        // Surrounding spaces and the 0x prefix are optional and case does not matter. A prefix
        // with no digits gives -1 rather than an exception.
        assertEquals(Long.valueOf(31), DfComponentDownloadRecord.strToHexLong(" 0x1f "));
        assertEquals(Long.valueOf(31), DfComponentDownloadRecord.strToHexLong("1F"));
        assertEquals(Long.valueOf(-1), DfComponentDownloadRecord.strToHexLong("0x"));
    }
}
