package com.seldevia.dart;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.io.IOException;

/**************************************************
* Main class from which to operate all things DART
***************************************************/

public interface IDfDart
{

	/*
	 * Standard Client Capabilities these are replicated for DART only
	 */
	/** pound bit # 0 */
	public final static int CLIENT_CONSUMER = 0x00000001;
	/** pound bit # 1 */
	public final static int CLIENT_CONTRIBUTOR = 0x00000002;
	/** pound bit # 2 */
	public final static int CLIENT_COORDINATOR = 0x00000004;
	/** pound bit # 3 */
	public final static int CLIENT_CUSTODIAN = 0x00000008;
	/** all bits set */
	public final static int CLIENT_ALL = 0xFFFFFFFF;

	/***********
	* Error Codes
	***********/
	public final static int DART_NOERROR = 0x1010;
	/**
	 * Error codes run consecutively from 0x1010 (DART_NOERROR) to 0x101D, clear of the
	 * 0x1001-0x1003 codes in IDfDartX.
	 */
	public final static int DART_UNKNOWNERROR = 0x1011;
	public final static int DART_BADTYPENAME = 0x1012;
	public final static int DART_BADTECHNOLOGY = 0x1013;
	public final static int DART_BADFUNCCLASS = 0x1014;
	public final static int DART_NOTINTYPE = 0x1015;
	public final static int DART_PROHIBITEDINTYPE = 0x1016;
	public final static int DART_PROHIBITEDINSTATE = 0x1017;
	public final static int DART_TECHNOTAVAILABLE = 0x1018;
	public final static int DART_NOCLIENTCAPABILITY = 0x1019;
	public final static int DART_USERNOTINVALIDGROUP = 0x101A;
	public final static int DART_NOAPP = 0x101B;
	public final static int DART_NOTINAPP = 0x101C;
	public final static int DART_PROHIBITEDINAPP = 0x101D;

	/**
	 * Performs discovery for all doc applications
	 */
	IDfDocApplicationEnumeration discoverApplications() throws DfException;

	/**
	 * Primary discovery method for discovering functional capabilities. This
	 * returns an enumeration of IDfQualComp objects that may be relevant
	 * for operations with the functional class and/or the given objectId.
	 */
	IDfQualCompEnumeration discoverFunctionality(String funcClass, IDfId docId, String objectType, int clientCap) throws DfException;

	/**
	 * clientCap is a mask of the CLIENT_ bits above. For example CLIENT_CONSUMER |
	 * CLIENT_CONTRIBUTOR is 0x3, and CLIENT_ALL (-1 as an int) sets every bit.
	 */
	IDfQualCompEnumeration discoverFunctionalityByObject(IDfPersistentObject pObj, int clientCap) throws DfException;

	IDfQualCompEnumeration discoverFunctionalityById(IDfId forObjectId, int clientCap) throws DfException;

	/**
	 * Discover functionality by class provides the ability to query only
	 * for a specific class of functionality.
	 */
	IDfQualComp discoverFunctionalityByClass(String clientCapability, IDfId componentId, String objectType, int clientCap, String class_name) throws DfException;

	/**
	 * Returns a single qual comp for the named functional class rather than an enumeration.
	 */
	IDfQualComp discoverFunctionalityByClassAndObject(IDfPersistentObject pObj, int clientCap, String class_name) throws DfException;

	IDfQualComp discoverFunctionalityByClassAndId(IDfId forObjectId, int clientCap, String class_name) throws DfException;

	/**
	 * The global variants are scoped by a doc application rather than by an object or type.
	 */
	IDfQualCompEnumeration discoverGlobalFunctionality(IDfDocApplication args, int clientCap) throws DfException;

	IDfQualCompEnumeration discoverGlobalFunctionalityByClass(IDfDocApplication args, int clientCap, String class_name) throws DfException;

	boolean qualCompEnabled(IDfQualComp fComp, IDfId forObjectId) throws DfException;

	void flushCache() throws DfException;

	void flushPersistentCache() throws DfException;

	IDfDocApplication getApplication(String appForInternal) throws DfException;

	boolean isComponentInstalled(IDfId installedComponentObjId) throws DfException, IOException;

	void componentInstalled(IDfId installedComponentObjId) throws DfException, IOException;
}
