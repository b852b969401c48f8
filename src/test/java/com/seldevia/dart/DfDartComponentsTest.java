/*
 * Tests the DART calls that find one component by functional class, the global functionality of an
 * application, whether a component is enabled for an object, and the installed-component record.
 * Each failed lookup has its own DfException code, so the tests pin down which stage rejected the
 * request. APPROVED yields reviewer.WEB and disables viewer.WEB, while PLAIN yields viewer.WEB.
 */
package com.seldevia.dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfSession;
import com.seldevia.fc.common.DfId;

import java.util.List;

import org.junit.Test;

public class DfDartComponentsTest extends DocbaseTestCase
{
    private static final DfId PLAIN = new DfId("0900000010000001");
    private static final DfId APPROVED = new DfId("0900000010000002");

    @Test
    public void byClassGivesTheQualifyingComp() throws Exception
    {
        DfSession session = session();
        IDfDart dart = dart(session, IDfDart.CLIENT_CONSUMER);
        // The class name "Viewer" finds the component classed "viewer", so the by-class lookup
        // ignores case.
        IDfQualComp viewer = dart.discoverFunctionalityByClass("dm_document", null, null, IDfQualComp.TECH_WEB, "Viewer");
        assertEquals("0c00000010000001", viewer.getQualCompId().getId());
        // A technology of -1 accepts any technology here and in the other -1 calls.
        assertEquals("viewer.WEB", dart.discoverFunctionalityByClassAndObject(session.getObject(PLAIN), -1, "viewer").getClassifier());
        assertEquals("reviewer.WEB", dart.discoverFunctionalityByClassAndId(APPROVED, -1, "reviewer").getClassifier());
    }

    @Test
    public void byClassNamesTheStageThatFailed() throws Exception
    {
        IDfDart dart = dart(session(), IDfDart.CLIENT_CONSUMER);
        int acx = IDfQualComp.TECH_ACX;
        // These calls show the code for each stage: 4116 for a null or empty class name, 4115 for
        // technology 0, 4117 for a class no component has, 4121 when the capability is lacking,
        // 4122 when the group is lacking, 4120 when the technology differs, and 4118 for a
        // disabled component.
        assertCode(4116, () -> dart.discoverFunctionalityByClass("dm_document", null, null, acx, null));
        assertCode(4116, () -> dart.discoverFunctionalityByClass("dm_document", null, null, acx, ""));
        assertCode(4115, () -> dart.discoverFunctionalityByClass("dm_document", null, null, 0, "viewer"));
        assertCode(4117, () -> dart.discoverFunctionalityByClass("dm_document", null, null, acx, "nothing"));
        // left out by discovery, then read back from the type description as a DfQualComp
        assertCode(4121, () -> dart.discoverFunctionalityByClass("dm_document", null, null, acx, "editor"));
        assertCode(4122, () -> dart.discoverFunctionalityByClass("dm_document", null, null, acx, "admin"));
        assertCode(4120, () -> dart.discoverFunctionalityByClass("dm_document", null, null, acx, "viewer"));
        assertCode(4118, () -> dart.discoverFunctionalityByClass("dm_document", null, null, acx, "printer"));
        // disabled in the approved state, present without a policy
        assertCode(4119, () -> dart.discoverFunctionalityByClassAndId(APPROVED, IDfQualComp.TECH_WEB, "viewer"));
    }

    @Test
    public void globalFunctionalityTakesTechnologyFromComponentOrObjectType() throws Exception
    {
        IDfDart dart = dart(session(), IDfDart.CLIENT_CONSUMER);
        IDfDocApplication publisher = dart.getApplication("Publisher");
        // With -1, Publisher's two global components come back in this order. TECH_ACX gives an
        // empty list, because neither component is ACX.
        assertEquals(List.of("viewer.WEB", "route.WORKFLOW"), classifiers(dart.discoverGlobalFunctionality(publisher, -1)));
        assertEquals(List.of("route.WORKFLOW"),
            classifiers(dart.discoverGlobalFunctionalityByClass(publisher, IDfQualComp.TECH_WORKFLOW, "ROUTE")));
        assertEquals(List.of(), classifiers(dart.discoverGlobalFunctionality(publisher, IDfQualComp.TECH_ACX)));
        // DcDesktopClient has only route.WORKFLOW, so the global list depends on the application.
        assertEquals(List.of("route.WORKFLOW"),
            classifiers(dart.discoverGlobalFunctionality(dart.getApplication("DcDesktopClient"), -1)));
    }

    @Test
    public void globalByClassNamesTheStageThatFailed() throws Exception
    {
        IDfDart dart = dart(session(), IDfDart.CLIENT_CONSUMER);
        IDfDocApplication publisher = dart.getApplication("Publisher");
        // The global lookup has its own codes, 4124 for a class with no global component and 4125
        // for "broken". Codes 4120, 4121 and 4122 keep the meaning they have in the type lookup.
        assertCode(4124, () -> dart.discoverGlobalFunctionalityByClass(publisher, -1, "nothing"));
        assertCode(4120, () -> dart.discoverGlobalFunctionalityByClass(publisher, IDfQualComp.TECH_ACX, "viewer"));
        assertCode(4125, () -> dart.discoverGlobalFunctionalityByClass(publisher, -1, "broken"));
        assertCode(4121, () -> dart.discoverGlobalFunctionalityByClass(publisher, -1, "editor"));
        assertCode(4122, () -> dart.discoverGlobalFunctionalityByClass(publisher, -1, "admin"));
    }

    @Test
    public void qualCompEnabledForCompOfTheObjectsTypeAndState() throws Exception
    {
        IDfDart dart = dart(session(), IDfDart.CLIENT_CONSUMER);
        IDfQualComp viewer = dart.discoverFunctionality("dm_document", null, null, -1).nextElement();
        IDfQualComp reviewer = dart.discoverFunctionalityById(APPROVED, -1).nextElement();
        assertTrue(dart.qualCompEnabled(viewer, PLAIN));
        assertTrue(dart.qualCompEnabled(reviewer, APPROVED));
        // reviewer.WEB comes from APPROVED only, so it is not enabled for PLAIN.
        assertFalse(dart.qualCompEnabled(reviewer, PLAIN));
        // the approved state disables viewer.WEB
        assertFalse(dart.qualCompEnabled(viewer, APPROVED));
    }

    @Test
    public void componentDownloadsAreSeenByAnotherDart() throws Exception
    {
        DfId viewer = new DfId("0c00000010000001");
        IDfDart first = dart(session(), IDfDart.CLIENT_CONSUMER);
        // Once marked installed, the component is seen at once by the same DART and by a new one.
        // The record goes to the download table under the temporary java.home, which each test
        // gets fresh, so the first check starts out false.
        assertFalse(first.isComponentInstalled(viewer));
        first.componentInstalled(viewer);
        assertTrue(first.isComponentInstalled(viewer));

        IDfDart second = dart(session(), IDfDart.CLIENT_CONSUMER);
        assertTrue(second.isComponentInstalled(viewer));
        // no uniq_cont_ticket: counts as installed
        assertTrue(second.isComponentInstalled(new DfId("0c00000010000002")));
    }
}
