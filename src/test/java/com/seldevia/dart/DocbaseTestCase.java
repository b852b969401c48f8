/*
 * Base for the docbase tests. Before each test, java.home points at a fresh temporary folder, and
 * the old value is restored afterwards, so files from the download table never outlast a test.
 * Static helpers open a session, build a DART, collect classifiers and check error codes.
 */
package com.seldevia.dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.DfSession;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Opens the test docbase as alice; the DART's download table lives under a temporary java.home. */
public abstract class DocbaseTestCase
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String javaHome;

    @Before
    public void pointJavaHomeAtTemporaryFolder()
    {
        javaHome = System.getProperty("java.home");
        // The folder rule runs around @Before, so getRoot already exists here.
        System.setProperty("java.home", folder.getRoot().getPath());
    }

    @After
    public void restoreJavaHome()
    {
        System.setProperty("java.home", javaHome);
    }

    /**
     * Found as the /docbase.txt resource on the test classpath and used as a file path.
     */
    static final String DOCBASE_FILE = DocbaseTestCase.class.getResource("/docbase.txt").getPath();

    static DfSession session() throws DfException
    {
        return new DfSession(DOCBASE_FILE, "alice");
    }

    static IDfDart dart(DfSession session, int clientCapability)
    {
        return new DfDartX().newDart(session, clientCapability);
    }

    static List<String> classifiers(IDfQualCompEnumeration comps) throws DfException
    {
        List<String> result = new ArrayList<>();
        while (comps.hasMoreElements())
            result.add(comps.nextElement().getClassifier());
        return result;
    }

    interface Call
    {
        void run() throws Exception;
    }

    /**
     * Passes only if the call throws DfException with this code. Returning normally fails the
     * test, and any other exception propagates out of it.
     */
    static void assertCode(int code, Call call) throws Exception
    {
        try
        {
            call.run();
            fail("no DfException " + code);
        }
        catch (DfException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }
}
