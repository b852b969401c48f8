/*
 * Wraps a Vector as an IDfQualCompEnumeration, casting each element to IDfQualComp on the way out.
 * The Enumeration is taken once in the constructor, so the wrapper can be walked only once.
 */
package com.seldevia.dart;

class DfQualCompEnumeration implements IDfQualCompEnumeration
{
	public IDfQualComp nextElement()
	{
		return (IDfQualComp) mySourceEnumeration.nextElement();
	}

	public boolean hasMoreElements()
	{
		return mySourceEnumeration.hasMoreElements();
	}

	//constructor
	protected DfQualCompEnumeration(java.util.Vector sourceVec)
	{
		mySourceVec = sourceVec;
		mySourceEnumeration = sourceVec.elements();
	}

	private java.util.Vector mySourceVec;
	private java.util.Enumeration mySourceEnumeration;
}
