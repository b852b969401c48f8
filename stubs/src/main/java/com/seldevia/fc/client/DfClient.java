// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The local client; it keeps its registry (the IDfDbor) in memory. */
public class DfClient implements IDfClient, IDfDbor
{
    private final Map<String, String> registry = new ConcurrentHashMap<>();

    public IDfDbor getDbor()
    {
        return this;
    }

    public String lookupObject(String name) throws DfException
    {
        String javaClass = registry.get(name);
        if (javaClass == null)
            throw new DfDborNotFoundException(name);
        return javaClass;
    }

    public void register(IDfDborEntry entry) throws DfException
    {
        DfDborEntry e = (DfDborEntry) entry;
        registry.put(e.name, e.javaClass);
    }
}
