/*
 * Runs DartShowVersion with no arguments while System.out is redirected to a buffer, and restores
 * it even on failure. It then checks that the trimmed output is three dot-separated numbers, such
 * as 1.4.2.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DartShowVersionTest
{
    @Test
    public void printsTheVersionOfTheBundle()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            DartShowVersion.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().trim().matches("\\d+\\.\\d+\\.\\d+"));
    }
}
