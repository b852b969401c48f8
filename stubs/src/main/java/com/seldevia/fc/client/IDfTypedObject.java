// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfValue;

public interface IDfTypedObject
{
    String getString(String attr) throws DfException;

    int getInt(String attr) throws DfException;

    boolean getBoolean(String attr) throws DfException;

    IDfId getId(String attr) throws DfException;

    int getValueCount(String attr) throws DfException;

    String getRepeatingString(String attr, int index) throws DfException;

    IDfId getRepeatingId(String attr, int index) throws DfException;

    IDfValue getRepeatingValue(String attr, int index) throws DfException;

    int findString(String attr, String value) throws DfException;

    int findId(String attr, IDfId value) throws DfException;
}
