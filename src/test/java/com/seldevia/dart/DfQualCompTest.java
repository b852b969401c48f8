/*
 * Checks DfQualComp as loaded from the session. Its getters read the stored attributes, its
 * capability is a bit mask, and its setters write through to the session's object, as the
 * valid_groups count shows.
 */
package com.seldevia.dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfSession;
import com.seldevia.fc.common.DfId;

import org.junit.Test;

public class DfQualCompTest extends DocbaseTestCase
{
    @Test
    public void storedQualCompReadsAndWritesItsObject() throws Exception
    {
        DfSession session = session();
        dart(session, IDfDart.CLIENT_CONSUMER);
        DfQualComp comp = (DfQualComp) session.getObject(new DfId("0c00000010000001"));
        assertEquals("viewer", comp.getFunctionalClassName());
        assertTrue(comp.isGlobal());
        assertFalse(comp.getOffline());
        assertEquals("Viewer", comp.getLabel());
        assertEquals("0c00000010000001", comp.getQualCompId().getId());
        assertTrue(comp.hasClientCapability(IDfDart.CLIENT_CONSUMER | IDfDart.CLIENT_CUSTODIAN));
        assertFalse(comp.hasClientCapability(IDfDart.CLIENT_CONTRIBUTOR));
        assertEquals(IDfQualComp.TECH_WEB, comp.getTechnology());
        assertEquals("viewer.WEB", comp.getClassifier());

        // Starting with no groups, a set past the end appends, so index 3 lands at position 1 and
        // the count is 2. Removing index 5 does nothing, and "readers" moves to index 0.
        comp.setGroup(0, "editors");
        comp.setGroup(3, "readers");
        assertEquals(2, comp.getGroupCount());
        comp.removeGroup(0);
        comp.removeGroup(5);
        assertEquals("readers", comp.getGroup(0));
        assertEquals(1, session.getObject(comp.getObjectId()).getValueCount("valid_groups"));

        // A component cannot name itself as its component. Setting another id re-derives the
        // technology from that component, here WORKFLOW.
        assertCode(IDfDartX.DM_DART_E_ILLEGAL_COMPONENT, () -> comp.setComponentId(comp.getObjectId()));
        comp.setComponentId(new DfId("0b00000010000003"));
        assertEquals(IDfQualComp.TECH_WORKFLOW, comp.getTechnology());
        comp.setFunctionalClassName("route");
        comp.setClientCapability(IDfDart.CLIENT_CONTRIBUTOR);
        assertEquals("route.WORKFLOW", comp.getClassifier());
        assertTrue(comp.hasClientCapability(IDfDart.CLIENT_CONTRIBUTOR));
    }
}
