// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

public interface IDfSession
{
    String getDocbaseName() throws DfException;

    /** The docbase number in decimal. */
    String getDocbaseId() throws DfException;

    String getLoginUserName() throws DfException;

    IDfPersistentObject getObject(IDfId id) throws DfException;

    IDfTypedObject getTypeDescription(String typeName, String attr, IDfId policyId, String state) throws DfException;

    IDfUser getUser(String userName) throws DfException;
}
