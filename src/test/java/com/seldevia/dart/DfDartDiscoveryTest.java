/*
 * Tests discovery through a DART on the test docbase as alice. It covers registering the
 * dm_qual_comp class with the local client's registry, listing and finding applications, and
 * filtering a type's components by client capability, the user's groups and technology. It also
 * covers results for single objects, trying again after a failed group lookup, and caching that
 * lasts until a flush.
 */
package com.seldevia.dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldevia.com.DfClientX;
import com.seldevia.fc.client.DfSession;
import com.seldevia.fc.client.IDfUser;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.List;

import org.junit.Test;

public class DfDartDiscoveryTest extends DocbaseTestCase
{
    @Test
    public void newDartRegistersQualCompClassForSessionObjects() throws Exception
    {
        DfSession session = session();
        dart(session, IDfDart.CLIENT_CONSUMER);
        // newDart registers dm_qual_comp in the registry that DfClientX shares across the JVM.
        // Stored objects of that type then come back from the session as DfQualComp, which later
        // tests cast to.
        assertEquals("com.seldevia.dart.DfQualComp",
            new DfClientX().getLocalClient().getDbor().lookupObject("dm_qual_comp"));
        assertTrue(session.getObject(new DfId("0c00000010000001")) instanceof DfQualComp);
    }

    @Test
    public void applicationsAreListedAndFoundByNameInAnyCase() throws Exception
    {
        IDfDart dart = dart(session(), IDfDart.CLIENT_CONSUMER);
        IDfDocApplicationEnumeration apps = dart.discoverApplications();
        // The two applications come in a fixed order, Publisher first and then DcDesktopClient.
        IDfDocApplication first = apps.nextElement();
        assertEquals("Publisher", first.getAppName());
        assertEquals("6600000010000001", first.getObjectId().getId());
        assertEquals("0b00000010000100", first.getPath());
        assertEquals("DcDesktopClient", apps.nextElement().getAppName());
        assertEquals(false, apps.hasMoreElements());

        // getApplication matches names regardless of case, and an unknown name raises 4123 instead
        // of returning null.
        assertEquals("6600000010000001", dart.getApplication("PUBLISHER").getObjectId().getId());
        assertCode(4123, () -> dart.getApplication("nothing"));
    }

    @Test
    public void typeFunctionalityIsFilteredByCapabilityGroupAndTechnology() throws Exception
    {
        // editor needs the contributor capability, admin the admins group; printer is disabled
        IDfDart consumer = dart(session(), IDfDart.CLIENT_CONSUMER);
        assertEquals(List.of("viewer.WEB"), classifiers(consumer.discoverFunctionality("dm_document", null, null, -1)));

        // Capabilities are bit flags combined with |. Adding CLIENT_CONTRIBUTOR lets editor.ACX
        // through, after viewer.WEB.
        IDfDart contributor = dart(session(), IDfDart.CLIENT_CONSUMER | IDfDart.CLIENT_CONTRIBUTOR);
        assertEquals(List.of("viewer.WEB", "editor.ACX"),
            classifiers(contributor.discoverFunctionality("dm_document", null, null, -1)));
        assertEquals(List.of("editor.ACX"),
            classifiers(contributor.discoverFunctionality("dm_document", null, null, IDfQualComp.TECH_ACX)));
        // A technology that no component has gives an empty enumeration, not an error, unlike the
        // by-class lookups.
        assertEquals(List.of(), classifiers(contributor.discoverFunctionality("dm_document", null, null, IDfQualComp.TECH_DATA)));
    }

    @Test
    public void objectFunctionalityFollowsLocalPolicyAndStateAndIgnoresRemotePolicy() throws Exception
    {
        DfSession session = session();
        IDfDart dart = dart(session, IDfDart.CLIENT_CONSUMER);
        assertEquals(List.of("reviewer.WEB"),
            classifiers(dart.discoverFunctionalityById(new DfId("0900000010000002"), -1)));
        assertEquals(List.of("reviewer.WEB"), classifiers(dart.discoverFunctionalityByObject(
            session.getObject(new DfId("0900000010000002")), IDfQualComp.TECH_WEB)));
        assertEquals(List.of("viewer.WEB"),
            classifiers(dart.discoverFunctionalityById(new DfId("0900000010000003"), -1)));
        assertEquals(List.of("viewer.WEB"),
            classifiers(dart.discoverFunctionalityByObject(session.getObject(new DfId("0900000010000001")), -1)));
    }

    @Test
    public void stateWithEveryComponentDisabledHasNoFunctionality() throws Exception
    {
        IDfDart dart = dart(session(), IDfDart.CLIENT_CONSUMER);
        // It is asked twice, so a second answer that may come from the cache must match the first.
        for (int call = 0; call < 2; call++)
            assertEquals(List.of(), classifiers(dart.discoverFunctionality("dm_document", new DfId("4600000010000001"), "draft", -1)));
    }

    @Test
    public void failedGroupLookupIsReportedAndTriedAgain() throws Exception
    {
        // This session throws once from getUser to act as a server error during the group lookup,
        // then behaves normally.
        DfSession session = new DfSession(DOCBASE_FILE, "alice")
        {
            boolean failed;

            public IDfUser getUser(String userName) throws DfException
            {
                if (!failed)
                {
                    failed = true;
                    throw new DfException(1, "the server is busy");
                }
                return super.getUser(userName);
            }
        };
        IDfDart dart = dart(session, IDfDart.CLIENT_CONSUMER);
        // The error surfaces with its own code, and the next call succeeds, so the failure is not
        // kept for later calls.
        assertCode(1, () -> dart.discoverFunctionality("dm_document", null, null, -1));
        assertEquals(List.of("viewer.WEB"), classifiers(dart.discoverFunctionality("dm_document", null, null, -1)));
    }

    @Test
    public void changesShowOnlyAfterTheCacheIsFlushed() throws Exception
    {
        DfSession session = session();
        IDfDart dart = dart(session, IDfDart.CLIENT_CONSUMER);
        assertEquals("Viewer", dart.discoverFunctionality("dm_document", null, null, -1).nextElement().getLabel());

        ((DfQualComp) session.getObject(new DfId("0c00000010000001"))).setLabel("Viewer 2");
        // The label is changed on the stored object, but the DART keeps returning the old label
        // until flushCache.
        assertEquals("Viewer", dart.discoverFunctionality("dm_document", null, null, -1).nextElement().getLabel());
        dart.flushCache();
        assertEquals("Viewer 2", dart.discoverFunctionality("dm_document", null, null, -1).nextElement().getLabel());

        ((DfQualComp) session.getObject(new DfId("0c00000010000001"))).setClientCapability(IDfDart.CLIENT_CUSTODIAN);
        // After the capability becomes CUSTODIAN, flushPersistentCache is enough for this consumer
        // DART to stop returning viewer.
        dart.flushPersistentCache();
        assertEquals(false, dart.discoverFunctionality("dm_document", null, null, -1).hasMoreElements());
    }
}
