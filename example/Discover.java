/*
 * Opens a session on the docbase file and user given as the two arguments, builds a
 * consumer-capability DART and prints what it discovers. It lists every application, then the
 * qualifying components for the dm_document type, then those for one document fetched by a fixed
 * id, and finally those that are global to the last application listed. Each component listing
 * goes through print.
 */
import com.seldevia.dart.DfDartX;
import com.seldevia.dart.IDfDart;
import com.seldevia.dart.IDfDocApplication;
import com.seldevia.dart.IDfDocApplicationEnumeration;
import com.seldevia.dart.IDfQualComp;
import com.seldevia.dart.IDfQualCompEnumeration;
import com.seldevia.fc.client.DfSession;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

/**
 * The library's example: opens a docbase file as a user and prints what the DART discovers.
 * Usage: java -cp target/classes example/Discover.java example/docbase.txt alice
 */
public class Discover
{
    public static void main(String[] args) throws DfException
    {
        DfSession session = new DfSession(args[0], args[1]);
        IDfDart dart = new DfDartX().newDart(session, IDfDart.CLIENT_CONSUMER);
        if (dart == null)
            throw new IllegalStateException("the DART could not be created");

        System.out.println("Applications:");
        IDfDocApplicationEnumeration apps = dart.discoverApplications();
        // Declared outside the loop so that afterwards it holds the last application listed, or
        // null if discovery returned none.
        IDfDocApplication app = null;
        while (apps.hasMoreElements())
        {
            app = apps.nextElement();
            System.out.println("  " + app.getAppName() + "  id " + app.getObjectId() + "  path " + app.getPath());
        }

        print("Functionality of dm_document:", dart.discoverFunctionality("dm_document", null, null, IDfQualComp.TECH_ALL));
        IDfPersistentObject document = session.getObject(new DfId("0900000010000001"));
        print("Functionality of " + document.getString("object_name") + ":",
            dart.discoverFunctionalityByObject(document, IDfQualComp.TECH_ALL));
        // Global functionality needs an application, so this step is skipped when the listing was
        // empty.
        if (app != null)
            print("Global functionality of " + app.getAppName() + ":", dart.discoverGlobalFunctionality(app, IDfQualComp.TECH_ALL));
    }

    /**
     * Prints the title, then one line per component with its classifier, quoted label and
     * component id. It drains the enumeration it is given.
     */
    private static void print(String title, IDfQualCompEnumeration comps) throws DfException
    {
        System.out.println(title);
        while (comps.hasMoreElements())
        {
            IDfQualComp comp = comps.nextElement();
            System.out.println("  " + comp.getClassifier() + "  \"" + comp.getLabel() + "\"  component " + comp.getComponentId());
        }
    }
}
