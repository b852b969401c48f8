// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

public class DfType implements IDfType
{
    private final String name;
    private final DfSession session;

    DfType(String name, DfSession session)
    {
        this.name = name;
        this.session = session;
    }

    public String getName()
    {
        return name;
    }

    /** True for a proper supertype, through the declared chain. */
    public boolean isSubTypeOf(String typeName)
    {
        for (String t = session.superType(name); t != null; t = session.superType(t))
            if (t.equals(typeName))
                return true;
        return false;
    }
}
