// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

public class DfDborEntry implements IDfDborEntry
{
    String name;
    String javaClass;

    public void setName(String name)
    {
        this.name = name;
    }

    public void setJavaClass(String javaClass)
    {
        this.javaClass = javaClass;
    }

    public void setServiceBased(boolean serviceBased)
    {
    }

    public void setVersion(String version)
    {
    }
}
