/*
 * Zips one file with ZipWriter.execute, reads the entry back with java.util.zip, and checks that
 * execute returns false when the zip cannot be created.
 */
package jp.co.garletec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Writing files into a zip, and a zip that cannot be written. */
class ZipWriterTest {

    @Test
    void theFilesGoIntoTheZipAndAZipThatCannotBeWrittenIsReported(@TempDir Path dir) throws Exception {
        Path data = dir.resolve("data.csv");
        Files.writeString(data, "1,佐藤\n2,鈴木\n");
        Path zip = dir.resolve("out.zip");

        assertTrue(ZipWriter.execute(zip.toString(), new String[]{data.toString()}));
        try (ZipFile file = new ZipFile(zip.toFile())) {
            // The entry is named by the file name alone, without its directory. Files.writeString
            // wrote UTF-8, so the entry is read back as UTF-8.
            assertEquals("1,佐藤\n2,鈴木\n", new String(file.getInputStream(file.getEntry("data.csv")).readAllBytes(), "UTF-8"));
        }
        // The zip's parent directory does not exist, and execute reports this with false rather
        // than by throwing.
        assertFalse(ZipWriter.execute(dir.resolve("missing/out.zip").toString(), new String[]{data.toString()}));
    }
}
