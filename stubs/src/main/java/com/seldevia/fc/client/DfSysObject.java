// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.List;

/** A stored object of the docbase, or the base of a class that the registry names for a type. */
public class DfSysObject extends DfTypedObject implements IDfSysObject
{
    public IDfSession getSession()
    {
        return session;
    }

    public IDfId getObjectId() throws DfException
    {
        return getId("r_object_id");
    }

    public IDfType getType() throws DfException
    {
        return new DfType(getString("r_object_type"), session);
    }

    public IDfId getPolicyId() throws DfException
    {
        return getId("r_policy_id");
    }

    public String getCurrentStateName() throws DfException
    {
        return session.stateName(getPolicyId(), getInt("r_current_state"));
    }

    public void setString(String attr, String value) throws DfException
    {
        values.put(attr, new ArrayList<>(List.of(value)));
    }

    public void setInt(String attr, int value) throws DfException
    {
        setString(attr, String.valueOf(value));
    }

    public void setBoolean(String attr, boolean value) throws DfException
    {
        setString(attr, String.valueOf(value));
    }

    public void setId(String attr, IDfId value) throws DfException
    {
        setString(attr, value.getId());
    }

    public void appendString(String attr, String value) throws DfException
    {
        values.computeIfAbsent(attr, a -> new ArrayList<>()).add(value);
    }

    public void setRepeatingString(String attr, int index, String value) throws DfException
    {
        getRepeatingString(attr, index);
        values.get(attr).set(index, value);
    }

    public void remove(String attr, int index) throws DfException
    {
        getRepeatingString(attr, index);
        values.get(attr).remove(index);
    }
}
