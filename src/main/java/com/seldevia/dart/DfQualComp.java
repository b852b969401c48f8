/*
 * Adapts a repository object to the IDfQualComp interface, reading and writing each property
 * directly as an attribute through the inherited DfSysObject getters and setters. The technology
 * is not stored on this object. Each call to getTechnology loads the object named by
 * component_obj_id from the session and derives the technology from that object's type. The
 * classifier joins class_name and the technology text, and the valid groups live in the repeating
 * attribute valid_groups.
 */
package com.seldevia.dart;

import com.seldevia.fc.client.DfSysObject;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

public final class DfQualComp extends DfSysObject implements IDfQualComp
{
	static final String ATTR_VALID_GROUPS = "valid_groups";
	static final String ATTR_CLIENT_CAPABILITY = "client_capability";
	static final String ATTR_NLS_LABEL = "nls_label";
	static final String TYPE_COMPONENT = "dm_component";
	static final String TYPE_WORKFLOW = "dm_process";
	static final String TYPE_SMARTLIST = "dm_smart_list";
	static final String TYPE_PROCEDURE = "dm_procedure";

	/**
	 * Loads the component through the current session and maps its type to a technology constant,
	 * matching on the exact type name or on a supertype. A type that matches none of the four
	 * returns TECH_ILLEGAL, which equals TECH_UNKNOWN (0).
	 */
	private int inferTechFromId(IDfId componentId) throws DfException
	{
		int technology = TECH_ILLEGAL;
		IDfSysObject component = (IDfSysObject) getSession().getObject(componentId);

		IDfType type = component.getType();

		// dm_component is tested first, and its technology comes from the component's own
		// build_technology integer rather than from a fixed constant.
		if (type.getName().equals(TYPE_COMPONENT) || component.getType().isSubTypeOf(TYPE_COMPONENT))
			technology = component.getInt("build_technology");
		else
			if (type.getName().equals(TYPE_WORKFLOW) || component.getType().isSubTypeOf(TYPE_WORKFLOW))
				technology = TECH_WORKFLOW;
			else
				if (type.getName().equals(TYPE_SMARTLIST) || component.getType().isSubTypeOf(TYPE_SMARTLIST))
					technology = TECH_SMART_LIST;
				else
					if (type.getName().equals(TYPE_PROCEDURE) || component.getType().isSubTypeOf(TYPE_PROCEDURE))
						technology = TECH_PROCEDURE;

		return technology;
	}

	public DfQualComp() throws DfException
	{
	}

	public boolean isProhibited()
	{
		return false;
	}

	public String getFunctionalClassName()
	{
		String class_name = null;

		// A DfException is swallowed here, so callers such as toString get null instead of an
		// exception.
		try
		{
			class_name = getString("class_name");
		}
		catch (DfException exc)
		{
		}

		return class_name;
	}

	public void setFunctionalClassName(String class_name) throws DfException
	{
		setString("class_name", class_name);
	}

	public int getTechnology() throws DfException
	{
		// This goes back to the repository on every call, so a changed component_obj_id is
		// reflected at once.
		IDfId componentId = getId("component_obj_id");
		return inferTechFromId(componentId);
	}

	public String getTechnologyString() throws DfException
	{
		return QualCompUtil.getTechnologyAsString(getTechnology());
	}

	public String getClassifier() throws DfException
	{
		// For class_name "Foo" and a workflow component this gives "Foo." followed by the
		// technology text. Unlike getFunctionalClassName, a failed read throws here.
		return getString("class_name") + "." + getTechnologyString();
	}

	public boolean isGlobal() throws DfException
	{
		return getBoolean("is_global");
	}

	public void setIsGlobal(boolean isGlobal) throws DfException
	{
		setBoolean("is_global", isGlobal);
	}

	public boolean getOffline() throws DfException
	{
		return getBoolean("available_offline");
	}

	public void setOffline(boolean availableOffline) throws DfException
	{
		setBoolean("available_offline", availableOffline);
	}

	public int getGroupCount() throws DfException
	{
		return getValueCount(ATTR_VALID_GROUPS);
	}

	public String getGroup(int index) throws DfException
	{
		return getRepeatingValue(ATTR_VALID_GROUPS, index).asString();
	}

	public void setGroup(int index, String group) throws DfException
	{
		int count = getGroupCount();
		// An index outside 0..count-1, including any negative index, appends the group instead of
		// failing. For example, with 2 groups, setGroup(5, "g") adds it at index 2.
		if (index < 0 || index >= count)
			appendString(ATTR_VALID_GROUPS, group);
		else
			setRepeatingString(ATTR_VALID_GROUPS, index, group);
	}

	public void removeGroup(int index) throws DfException
	{
		int count = getGroupCount();
		// An out-of-range index leaves the repeating attribute unchanged and raises no error.
		if (index >= 0 && index < count)
			remove(ATTR_VALID_GROUPS, index);
	}

	public IDfId getComponentId() throws DfException
	{
		return getId("component_obj_id");
	}

	public void setComponentId(IDfId componentId) throws DfException
	{
		// Rejects a component id equal to this object's own id, so a qual comp cannot name itself
		// as its component.
		if (componentId.equals(getObjectId()))
			throw new DfException(IDfDartX.DM_DART_E_ILLEGAL_COMPONENT, "Illegal component type set on a dm_qual_comp");

		setId("component_obj_id", componentId);
	}

	public int getClientCapability() throws DfException
	{
		return getInt(ATTR_CLIENT_CAPABILITY);
	}

	public void setClientCapability(int client_capability) throws DfException
	{
		setInt(ATTR_CLIENT_CAPABILITY, client_capability);
	}

	public boolean hasClientCapability(int client_capability) throws DfException
	{
		int client_cap = getClientCapability();
		// The test passes when any requested bit is set. With capability 0x5 (consumer and
		// coordinator), asking for 0x2 gives false, and asking for 0x4 or CLIENT_ALL gives true.
		if ((client_cap & client_capability) != 0)
			return true;
		return false;
	}

	public IDfId getQualCompId() throws DfException
	{
		return getId("r_object_id");
	}

	public void setLabel(String nls_label) throws DfException
	{
		setString(ATTR_NLS_LABEL, nls_label);
	}

	public String getLabel() throws DfException
	{
		return getString(ATTR_NLS_LABEL);
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer("dm_qual_comp: ");
		result.append(getFunctionalClassName() + ",");

		result.append("\n\t " + null);

		StringBuffer clientCap = new StringBuffer("\n\t client_cap=(");
		int caps = 0;
		if ((caps & IDfDart.CLIENT_CONSUMER) != 0)
			clientCap.append("CONSUMER ");

		if ((caps & IDfDart.CLIENT_CONTRIBUTOR) != 0)
			clientCap.append("CONTRIBUTOR ");

		if ((caps & IDfDart.CLIENT_COORDINATOR) != 0)
			clientCap.append("COORDINATOR ");

		if ((caps & IDfDart.CLIENT_CUSTODIAN) != 0)
			clientCap.append("CUSTODIAN ");

		result.append(clientCap.toString() + ")");

		return result.toString();
	}
}
