/*
 * Typed enumeration over a Vector of applications, creating its element enumeration once in the
 * constructor. nextElement casts each element, so the vector must hold only IDfDocApplication
 * objects.
 */
package com.seldevia.dart;

import java.util.Enumeration;
import java.util.Vector;

class DfDocApplicationEnumeration implements IDfDocApplicationEnumeration
{
    protected DfDocApplicationEnumeration(Vector v)
    {
        sourceList = v;
        sourceEnumeration = sourceList.elements();
    }

    public IDfDocApplication nextElement()
    {
        return (IDfDocApplication) sourceEnumeration.nextElement();
    }

    public boolean hasMoreElements()
    {
        return sourceEnumeration.hasMoreElements();
    }
   
    private Vector sourceList;
    private Enumeration sourceEnumeration;
}
