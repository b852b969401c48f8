// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

public interface IDfDborEntry
{
    void setName(String name);

    void setJavaClass(String javaClass);

    void setServiceBased(boolean serviceBased);

    void setVersion(String version);
}
