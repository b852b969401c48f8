// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.common;

public class DfId implements IDfId
{
    public static final String NULL_ID = "0000000000000000";

    private final String id;

    public DfId(String id)
    {
        this.id = (id == null || id.isEmpty()) ? NULL_ID : id;
    }

    public String getId()
    {
        return id;
    }

    public boolean isNull()
    {
        return id.equals(NULL_ID);
    }

    public String getDocbaseId()
    {
        return id.length() == 16 ? id.substring(2, 10) : "";
    }

    public boolean equals(Object other)
    {
        return other instanceof IDfId && id.equals(((IDfId) other).getId());
    }

    public int hashCode()
    {
        return id.hashCode();
    }

    public String toString()
    {
        return id;
    }
}
