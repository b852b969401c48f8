// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public interface IDfType
{
    String getName() throws DfException;

    boolean isSubTypeOf(String typeName) throws DfException;
}
