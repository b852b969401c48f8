/*
 * Holds a qual comp's properties in plain fields that are filled by the constructor, so no getter
 * or setter reaches the repository. The technology is parsed from the text after the first dot of
 * the classifier when the object is built. setComponentId resets it to TECH_UNKNOWN, and
 * inferTechnologyFromComponentId recomputes it from a session by checking the component's type.
 * Static helpers convert technology names and object type names to the TECH constants, and
 * technology constants back to names.
 */
package com.seldevia.dart;

import com.seldevia.fc.client.DfSysObject;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.Vector;

public final class DfSimpleQualComp extends DfSysObject implements IDfQualComp
{
	/**
	 * The functional class name, and the first half of getClassifier.
	 */
	protected String class_tag;

	protected int technology;

	protected boolean global;

	protected boolean offline;

	/**
	 * The caller's Vector is stored as given, not copied, so group edits here change the caller's
	 * vector. A null vector means no groups.
	 */
	protected Vector groups;

	protected int clientCapability;

	protected IDfId component_obj_id;

	protected String nls_label;

	/**
	 * This qual comp's own id, which setComponentId uses to reject self-reference.
	 */
	protected IDfId m_qcId;

	//objectType properties

	public static final String TYPE_COMPONENT = "dm_component";

	public static final String TYPE_WORKFLOW = "dm_process";

	public static final String TYPE_SMARTLIST = "dm_smart_list";

	public static final String TYPE_PROCEDURE = "dm_procedure";

	private int inferTechFromId(IDfId componentId) throws DfException
	{
		throw new DfException(IDfDartX.DM_DART_E_NOTIMPL, "not implemented");
	}

	private int inferTechFromClassifier(String classifier)
	{
		int technology = TECH_ILLEGAL;

		// classifier looks like "Foo.BAR"
		// so, lets pull off the BAR and set this to technology
		if (classifier == null)
			return technology;
		// With "Foo.WEB", indexOf gives 3, so the substring from 4 is "WEB" and maps to TECH_WEB.
		// With no dot, indexOf is -1, so index 0 and the whole string is parsed. With "a.b.WEB",
		// the text "b.WEB" maps to TECH_UNKNOWN.
		int index = classifier.indexOf(".") + 1;
		String tech = classifier.substring(index);
		technology = techStringToTechInt(tech);

		return technology;
	}

	protected void init() throws DfException
	{
		// empty
	}

	protected void reinit() throws DfException
	{
		// Re-initialising simply repeats init, which does nothing here.
		init();
	}

	public DfSimpleQualComp(String class_name, boolean isGlobal, boolean availableOffline, IDfId componentId, String nlsLabel, Vector validGroups, int clientCap, String classifier, IDfId qualId)
	{
		class_tag = class_name;
		global = isGlobal;
		offline = availableOffline;
		groups = validGroups;
		clientCapability = clientCap;
		component_obj_id = componentId;
		nls_label = nlsLabel;
		technology = inferTechFromClassifier(classifier);
		m_qcId = qualId;
	}

	public boolean isProhibited()
	{
		return false;
	}

	public String getFunctionalClassName()
	{
		return class_tag;
	}

	public void setFunctionalClassName(String class_name) throws DfException
	{
		class_tag = class_name;
	}

	public IDfId getQualCompId() throws DfException
	{
		return m_qcId;
	}

	public void setQualCompId(IDfId qualCompId) throws DfException
	{
		m_qcId = qualCompId;
	}

	public int getTechnology()
	{
		return technology;
	}

	public String getTechnologyString()
	{
		return getTechnologyAsString(technology);
	}

	protected void setTechnology(int tech)
	{
		technology = tech;
	}

	public String getClassifier()
	{
		return class_tag + "." + getTechnologyString();
	}

	public boolean isGlobal()
	{
		return global;
	}

	public void setIsGlobal(boolean isGlobal) throws DfException
	{
		global = isGlobal;
	}

	public boolean getOffline()
	{
		return offline;
	}

	public void setOffline(boolean availableOffline) throws DfException
	{
		offline = availableOffline;
	}

	public int getGroupCount() throws DfException
	{
		if (groups == null)
			return 0;

		return groups.size();
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index, and that is reported
	 * as a DfException.
	 */
	public String getGroup(int index) throws DfException
	{
		if (groups == null)
			return null;

		try
		{
			return (String) groups.elementAt(index);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			throw new DfException(IDfDartX.DM_DART_E_UNEXPECTED_EXCEPTION, "Invalid Group Index");
		}
	}

	public void setGroup(int index, String group) throws DfException
	{
		// With a null vector the new group is silently dropped, because there is no vector to
		// grow.
		if (groups == null)
			return;
		try
		{
			int size = groups.size();
			// With 3 groups, index -1 or 7 appends at index 3, and index 1 replaces the second
			// group.
			if (index < 0 || index >= size)
				groups.addElement(group);
			else
				groups.setElementAt(group, index);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			throw new DfException(IDfDartX.DM_DART_E_UNEXPECTED_EXCEPTION, "Invalid Group Index");
		}
	}

	public void removeGroup(int index) throws DfException
	{
		if (groups == null)
			return;

		try
		{
			int size = groups.size();
			if (index >= 0 && index < size)
				groups.removeElementAt(index);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			throw new DfException(IDfDartX.DM_DART_E_UNEXPECTED_EXCEPTION, "Invalid Group Index");
		}
	}

	public IDfId getComponentId()
	{
		return component_obj_id;
	}

	public void setComponentId(IDfId componentId) throws DfException
	{
		// componentId.equals is called on the argument, so a null id throws NullPointerException
		// rather than DfException.
		if (componentId.equals(m_qcId))
		{
			throw new DfException(IDfDartX.DM_DART_E_ILLEGAL_COMPONENT, "Illegal component type set on a dm_qual_comp");
		}

		component_obj_id = componentId;
		// the technology of the new component is not known yet
		technology = TECH_UNKNOWN;
	}

	public int getClientCapability()
	{
		return clientCapability;
	}

	public void setClientCapability(int client_capability) throws DfException
	{
		clientCapability = client_capability;
	}

	public boolean hasClientCapability(int client_capability)
	{
		int client_cap = getClientCapability();
		if ((client_cap & client_capability) != 0)
			return true;
		return false;
	}

	public void setLabel(String nlsLabel) throws DfException
	{
		nls_label = nlsLabel;
	}

	public String getLabel()
	{
		return nls_label;
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer("dm_qual_comp: ");
		result.append(getFunctionalClassName() + ",");

		int technology = getTechnology();
		// For a technology outside the nine names, this text is "?".
		String classifier = getTechnologyAsString(technology);
		result.append("\n\t " + classifier);
		result.append("\n\t is_global=" + (global ? "t" : "f"));
		result.append("\n\t available_offline=" + (offline ? "t" : "f"));

		StringBuffer clientCap = new StringBuffer("\n\t client_cap=(");
		int caps = clientCapability;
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

	public static int techStringToTechInt(String techString)
	{
		// Matching ignores case, so "web" and "WEB" both give TECH_WEB. Any other text gives
		// TECH_UNKNOWN.
		if (techString.equalsIgnoreCase("ACX"))
			return TECH_ACX;

		if (techString.equalsIgnoreCase("BEAN_CAB"))
			return TECH_BEAN_CAB;

		if (techString.equalsIgnoreCase("BEAN_JAR"))
			return TECH_BEAN_JAR;

		if (techString.equalsIgnoreCase("WEB"))
			return TECH_WEB;

		if (techString.equalsIgnoreCase("EXE_WIN32"))
			return TECH_EXE_WIN32;

		if (techString.equalsIgnoreCase("DATA"))
			return TECH_DATA;

		if (techString.equalsIgnoreCase("WORKFLOW"))
			return TECH_WORKFLOW;

		if (techString.equalsIgnoreCase("PROCEDURE"))
			return TECH_PROCEDURE;

		if (techString.equalsIgnoreCase("SMART_LIST"))
			return TECH_SMART_LIST;

		return TECH_UNKNOWN;
	}

	public static String getTechnologyAsString(int technology)
	{
		// Maps each of the nine single-bit technology constants back to the names that
		// techStringToTechInt accepts. TECH_UNKNOWN, TECH_ALL and combined bits fall through to
		// "?".
		switch (technology)
		{
		case TECH_ACX:
			return "ACX";

		case TECH_BEAN_CAB:
			return "BEAN_CAB";

		case TECH_BEAN_JAR:
			return "BEAN_JAR";

		case TECH_WEB:
			return "WEB";

		case TECH_EXE_WIN32:
			return "EXE_WIN32";

		case TECH_DATA:
			return "DATA";

		case TECH_WORKFLOW:
			return "WORKFLOW";

		case TECH_SMART_LIST:
			return "SMART_LIST";

		case TECH_PROCEDURE:
			return "PROCEDURE";

		default:
		}

		return "?";
	}

	static int getTechnologyFromObjectType(String objectType)
	{
		// Only the workflow, procedure and smart-list type names are recognised, with case
		// ignored. dm_component gives TECH_UNKNOWN because its technology has to be read from the
		// object itself.
		if (objectType.equalsIgnoreCase(TYPE_WORKFLOW))
		{
			return TECH_WORKFLOW;
		}
		else
			if (objectType.equalsIgnoreCase(TYPE_PROCEDURE))
			{
				return TECH_PROCEDURE;
			}
			else
				if (objectType.equalsIgnoreCase(TYPE_SMARTLIST))
				{
					return TECH_SMART_LIST;
				}
		return TECH_UNKNOWN;
	}

	/**
	 * Same type tests as DfQualComp's lookup, but names are compared ignoring case. With a null
	 * session, TECH_UNKNOWN is stored and overwrites any technology taken from the classifier.
	 */
	void inferTechnologyFromComponentId(IDfSession sess) throws DfException
	{
		int technology = TECH_UNKNOWN;
		if (sess != null)
		{
			IDfPersistentObject obj = sess.getObject(getComponentId());
			// query the type to determing the kind of objectType
			IDfType type = obj.getType();
			// dm_component is tested first, and its technology is read from the object's
			// build_technology attribute.
			if (type.getName().equalsIgnoreCase(TYPE_COMPONENT) || obj.getType().isSubTypeOf(TYPE_COMPONENT))
			{
				technology = obj.getInt("build_technology");
			}
			else
				if (type.getName().equalsIgnoreCase(TYPE_WORKFLOW) || obj.getType().isSubTypeOf(TYPE_WORKFLOW))
				{
					technology = TECH_WORKFLOW;
				}
				else
					if (type.getName().equalsIgnoreCase(TYPE_SMARTLIST) || obj.getType().isSubTypeOf(TYPE_SMARTLIST))
					{
						technology = TECH_SMART_LIST;
					}
					else
						if (type.getName().equalsIgnoreCase(TYPE_PROCEDURE) || obj.getType().isSubTypeOf(TYPE_PROCEDURE))
						{
							technology = TECH_PROCEDURE;
						}
		}
		setTechnology(technology);
	}
}
