package com.seldevia.dart;

/**
 * Provides enumeration of doc application objects.
 */
public interface IDfDocApplicationEnumeration
{
	/**
	 * Returns the next doc application in the enumeration
	 */
	 IDfDocApplication nextElement();
	/**
	 * Indicates if the enumeration has more elements
	 */
	boolean hasMoreElements();
}
