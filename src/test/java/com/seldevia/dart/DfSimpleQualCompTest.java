/*
 * Tests DfSimpleQualComp, built from plain values, along with the technology name conversions in
 * it and in QualCompUtil. The comp helper fixes every field except the classifier and the group
 * vector. It uses CONSUMER and COORDINATOR capabilities and an id that differs from its component
 * id, so each test varies only what it checks.
 */
package com.seldevia.dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.Vector;

import org.junit.Test;

public class DfSimpleQualCompTest
{
    private static DfSimpleQualComp comp(String classifier, Vector groups)
    {
        return new DfSimpleQualComp("viewer", true, false, new DfId("0b00000010000001"), "Viewer", groups,
            IDfDart.CLIENT_CONSUMER | IDfDart.CLIENT_COORDINATOR, classifier, new DfId("0c00000010000001"));
    }

    @Test
    public void technologyComesFromTheClassifier()
    {
        // Technology is read after the single dot, so viewer.WEB gives WEB. A classifier with no
        // dot, such as bean_jar, is taken whole as the name. Two dots give UNKNOWN, and null gives
        // ILLEGAL.
        assertEquals(IDfQualComp.TECH_WEB, comp("viewer.WEB", null).getTechnology());
        assertEquals(IDfQualComp.TECH_BEAN_JAR, comp("bean_jar", null).getTechnology());
        assertEquals(IDfQualComp.TECH_UNKNOWN, comp("a.b.WEB", null).getTechnology());
        assertEquals(IDfQualComp.TECH_ILLEGAL, comp(null, null).getTechnology());
        // The classifier comes back with its technology part in upper case.
        assertEquals("viewer.WEB", comp("viewer.web", null).getClassifier());
    }

    @Test
    public void settersAndCapabilityMask() throws DfException
    {
        DfSimpleQualComp comp = comp("viewer.ACX", null);
        comp.setFunctionalClassName("editor");
        comp.setIsGlobal(false);
        comp.setOffline(true);
        comp.setLabel("Editor");
        comp.setQualCompId(new DfId("0c00000010000002"));
        // Renaming the class rebuilds the classifier from the new name and the unchanged
        // technology.
        assertEquals("editor.ACX", comp.getClassifier());
        assertFalse(comp.isGlobal());
        assertTrue(comp.getOffline());
        assertEquals("Editor", comp.getLabel());
        assertEquals("0c00000010000002", comp.getQualCompId().getId());
        // A check passes when any bit of the mask is held. COORDINATOR matches even though
        // CUSTODIAN was not given.
        assertTrue(comp.hasClientCapability(IDfDart.CLIENT_COORDINATOR | IDfDart.CLIENT_CUSTODIAN));
        assertFalse(comp.hasClientCapability(IDfDart.CLIENT_CONTRIBUTOR));
        comp.setClientCapability(IDfDart.CLIENT_CUSTODIAN);
        assertTrue(comp.hasClientCapability(IDfDart.CLIENT_CUSTODIAN));
        assertFalse(comp.isProhibited());
    }

    @Test
    public void groupsReplaceAppendPastTheEndAndRemove() throws Exception
    {
        Vector groups = new Vector();
        groups.add("admins");
        DfSimpleQualComp comp = comp("viewer.WEB", groups);
        // The vector passed in is used directly. Tracing it: [admins], then [writers], then
        // readers appended past the end, then guests appended for -1, giving 3. Removing index 0
        // leaves [readers, guests] in groups itself, and index 7 is ignored.
        comp.setGroup(0, "writers");
        comp.setGroup(5, "readers");
        comp.setGroup(-1, "guests");
        assertEquals(3, comp.getGroupCount());
        assertEquals("writers", comp.getGroup(0));
        assertEquals("guests", comp.getGroup(2));
        comp.removeGroup(0);
        comp.removeGroup(7);
        assertEquals("readers", comp.getGroup(0));
        assertEquals(2, groups.size());
        // Reading past the end raises UNEXPECTED_EXCEPTION, whereas a comp without a vector
        // returns null.
        DocbaseTestCase.assertCode(IDfDartX.DM_DART_E_UNEXPECTED_EXCEPTION, () -> comp.getGroup(9));

        // With a null group vector, setGroup does nothing and getGroup(0) returns null.
        DfSimpleQualComp none = comp("viewer.WEB", null);
        none.setGroup(0, "writers");
        assertEquals(0, none.getGroupCount());
        assertNull(none.getGroup(0));
    }

    @Test
    public void componentIdRejectsItsOwnIdAndResetsTechnology() throws Exception
    {
        DfSimpleQualComp comp = comp("viewer.WEB", null);
        // Using the comp's own qual-comp id as its component is rejected and leaves the technology
        // as it was. Another id is accepted and resets the technology to UNKNOWN.
        DocbaseTestCase.assertCode(IDfDartX.DM_DART_E_ILLEGAL_COMPONENT, () -> comp.setComponentId(new DfId("0c00000010000001")));
        assertEquals(IDfQualComp.TECH_WEB, comp.getTechnology());
        comp.setComponentId(new DfId("0b00000010000009"));
        assertEquals("0b00000010000009", comp.getComponentId().getId());
        assertEquals(IDfQualComp.TECH_UNKNOWN, comp.getTechnology());
    }

    @Test
    public void toStringShowsTechnologyFlagsAndCapabilities()
    {
        // The text holds the class name, the technology, both flags as t or f, and each capability
        // name followed by a space.
        assertEquals("dm_qual_comp: viewer,\n\t WEB\n\t is_global=t\n\t available_offline=f\n\t client_cap=(CONSUMER COORDINATOR )",
            comp("viewer.WEB", null).toString());
    }

    @Test
    public void technologyNamesConvertBothWays()
    {
        // The technologies are single bits in this order, from ACX as 1 to PROCEDURE as 256.
        // QualCompUtil accepts the lowercase names.
        String[] names = {"ACX", "BEAN_CAB", "BEAN_JAR", "WEB", "EXE_WIN32", "DATA", "WORKFLOW", "SMART_LIST", "PROCEDURE"};
        for (int i = 0; i < names.length; i++)
        {
            int bit = 1 << i;
            assertEquals(bit, QualCompUtil.techStringToTechInt(names[i].toLowerCase()));
            assertEquals(names[i], QualCompUtil.getTechnologyAsString(bit));
            assertEquals(bit, DfSimpleQualComp.techStringToTechInt(names[i]));
            assertEquals(names[i], DfSimpleQualComp.getTechnologyAsString(bit));
        }
        // Unknown input differs between the two: QualCompUtil gives 0 or "?", while
        // DfSimpleQualComp gives TECH_UNKNOWN for an unknown name. A combined mask or 0 has no
        // name.
        assertEquals(0, QualCompUtil.techStringToTechInt("?"));
        assertEquals(IDfQualComp.TECH_UNKNOWN, DfSimpleQualComp.techStringToTechInt("JAVA"));
        assertEquals("?", QualCompUtil.getTechnologyAsString(QualCompUtil.ACX | QualCompUtil.WEB));
        assertEquals("?", DfSimpleQualComp.getTechnologyAsString(0));
        // Object types map regardless of case: dm_process to WORKFLOW, dm_smart_list and
        // dm_procedure to their own values, and anything else to UNKNOWN.
        assertEquals(IDfQualComp.TECH_WORKFLOW, DfSimpleQualComp.getTechnologyFromObjectType("DM_PROCESS"));
        assertEquals(IDfQualComp.TECH_SMART_LIST, DfSimpleQualComp.getTechnologyFromObjectType("dm_smart_list"));
        assertEquals(IDfQualComp.TECH_PROCEDURE, DfSimpleQualComp.getTechnologyFromObjectType("dm_procedure"));
        assertEquals(IDfQualComp.TECH_UNKNOWN, DfSimpleQualComp.getTechnologyFromObjectType("dm_component"));
    }
}
