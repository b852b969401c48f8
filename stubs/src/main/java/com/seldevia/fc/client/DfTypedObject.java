// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Typed values by attribute name, each attribute a list of values in order. Serves stored objects
 * (bound to the session's own values, so setters change them at once), type descriptions and
 * query rows.
 */
public class DfTypedObject implements IDfTypedObject
{
    Map<String, List<String>> values = new HashMap<>();
    DfSession session;

    void bind(Map<String, List<String>> values, DfSession session)
    {
        this.values = values;
        this.session = session;
    }

    private List<String> list(String attr)
    {
        return values.getOrDefault(attr, List.of());
    }

    public String getString(String attr) throws DfException
    {
        return first(values, attr);
    }

    /** The attribute's first value, or "" when it has none. */
    static String first(Map<String, List<String>> values, String attr)
    {
        List<String> list = values.getOrDefault(attr, List.of());
        return list.isEmpty() ? "" : list.get(0);
    }

    public int getInt(String attr) throws DfException
    {
        String value = getString(attr);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public boolean getBoolean(String attr) throws DfException
    {
        return Boolean.parseBoolean(getString(attr));
    }

    public IDfId getId(String attr) throws DfException
    {
        return new DfId(getString(attr));
    }

    public int getValueCount(String attr) throws DfException
    {
        return list(attr).size();
    }

    public String getRepeatingString(String attr, int index) throws DfException
    {
        List<String> list = list(attr);
        if (index < 0 || index >= list.size())
            throw new DfException(0, "no value " + index + " of " + attr);
        return list.get(index);
    }

    public IDfId getRepeatingId(String attr, int index) throws DfException
    {
        return new DfId(getRepeatingString(attr, index));
    }

    public IDfValue getRepeatingValue(String attr, int index) throws DfException
    {
        String value = getRepeatingString(attr, index);
        return () -> value;
    }

    public int findString(String attr, String value) throws DfException
    {
        return list(attr).indexOf(value);
    }

    public int findId(String attr, IDfId value) throws DfException
    {
        return findString(attr, value.getId());
    }
}
