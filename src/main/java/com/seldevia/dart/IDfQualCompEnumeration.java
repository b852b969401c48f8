package com.seldevia.dart;

/**
 * Provides enumeration of QualComp objects. The underlying objects are of type
 * IDfQualComp (or a derived class).
 */
public interface IDfQualCompEnumeration
{

	/**
	 * Returns the next QualComp in the enumeration
	 */
	IDfQualComp nextElement();

	/**
	 * Indicates if the enumeration has more elements
	 */
	boolean hasMoreElements();
}
