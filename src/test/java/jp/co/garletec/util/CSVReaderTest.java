/*
 * Writes a one-line file and checks how CSVReader.readCSVLine splits it into columns.
 */
package jp.co.garletec.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Splitting a CSV row into its columns. */
class CSVReaderTest {

    @Test
    void aRowEndingInEmptyColumnsKeepsThem(@TempDir Path dir) throws Exception {
        Path csv = dir.resolve("rows.csv");
        Files.writeString(csv, "a,,b,,\n");
        CSVReader reader = new CSVReader();
        reader.open(csv.toString());
        // Empty columns in the middle and at the end are kept: a,,b,, gives five values, where
        // String.split would drop the last two.
        assertArrayEquals(new String[]{"a", "", "b", "", ""}, reader.readCSVLine());
        reader.close();
    }
}
