package com.seldevia.dart;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * Implemented both by the persistent DfQualComp and by the in-memory DfSimpleQualComp.
 */
public interface IDfQualComp extends IDfSysObject
{
	/**
	 * Technology types
	 */
	public static final int TECH_ACX = 0x0001;
	/**
	 * Each TECH_ value is a distinct single bit, so values can be OR'd into a mask. Only single
	 * values map to a name string.
	 */
	public static final int TECH_BEAN_CAB = 0x0002;
	public static final int TECH_BEAN_JAR = 0x0004;
	public static final int TECH_WEB = 0x0008;
	public static final int TECH_EXE_WIN32 = 0x0010;
	public static final int TECH_DATA = 0x0020;
	public static final int TECH_WORKFLOW = 0x0040;
	public static final int TECH_SMART_LIST = 0x0080;
	public static final int TECH_PROCEDURE = 0x0100;
	/**
	 * All 32 bits set, -1 as an int.
	 */
	public static final int TECH_ALL = 0xFFFFFFFF;
	public static final int TECH_UNKNOWN = 0x0000;
	/**
	 * Equal to TECH_UNKNOWN (0), so an unrecognised type cannot be told apart from a technology
	 * that is not yet known.
	 */
	static public final int TECH_ILLEGAL = TECH_UNKNOWN;

	boolean isProhibited();

	String getFunctionalClassName();

	void setFunctionalClassName(String class_name) throws DfException;

	String getClassifier() throws DfException;

	String getTechnologyString() throws DfException;

	int getTechnology() throws DfException;

	/**
	 * Gets if this functional class is global i.e. it is not locally defined
	 * for a given object or object type.
	 */
	boolean isGlobal() throws DfException;

	/**
	 * Sets if this functional class is global i.e. it is not locally defined
	 * for a given object or object type.
	 */
	void setIsGlobal(boolean isGlobal) throws DfException;

	/**
	 * Gets if this functional class is available offline. TRUE indicates that
	 * the class is capable of operating in an offline mode
	 */
	boolean getOffline() throws DfException;

	/**
	 * Sets if this functional class is available offline. TRUE indicates that
	 * the class is capable of operating in an offline mode
	 */
	void setOffline(boolean availableOffline) throws DfException;

	/**
	 * Gets the count of valid groups. Valid groups represent which users/groups
	 * to which this functional class applies.
	 * 
	 * @throws DfException
	 */
	int getGroupCount() throws DfException;

	/**
	 * Gets a valid group. Valid groups represent which users/groups to which
	 * this functional class applies.
	 */
	String getGroup(int index) throws DfException;

	/**
	 * Sets a valid group. If the index corresponds to a
	 * currently-defined valid group, that group will be replaced. If the index
	 * does not correspond to a current group, the value will be
	 * appended to the set of groups.
	 */
	void setGroup(int index, String group) throws DfException;

	/**
	 * Removes the indicated group. If the index does not
	 * correspond to a valid group, the groups are left unchanged.
	 */
	void removeGroup(int index) throws DfException;

	/**
	 * Gets the component ID of this qual comp.
	 */
	IDfId getComponentId() throws DfException;

	/**
	 * Sets the supplied componentId
	 * 
	 * @param componentId -
	 * 	the static object id
	 * @throws DfException
	 * 	
	 */
	void setComponentId(IDfId componentId) throws DfException;

	/**
	 * Gets the client capability for this functional class.
	 */
	int getClientCapability() throws DfException;

	/**
	 * Sets the client capability for this functional class.
	 */
	void setClientCapability(int clientCapability) throws DfException;

	/**
	 * Both implementations return true when any bit of the argument is also set in the stored
	 * capability; an argument of 0 never matches.
	 */
	boolean hasClientCapability(int clientCapability) throws DfException;

	/**
	 * Sets the label for this functional class.
	 */
	void setLabel(String label) throws DfException;

	/**
	 * Gets the label for this functional class.
	 * 
	 * @throws DfException
	 */
	String getLabel() throws DfException;

	/**
	 * DfQualComp reads r_object_id; DfSimpleQualComp returns the id given at construction, which
	 * may be null.
	 */
	IDfId getQualCompId() throws DfException;

}
