// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.com;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.DfDborEntry;
import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfClient;
import com.seldevia.fc.client.IDfDborEntry;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

public class DfClientX implements IDfClientX
{
    /** One local client per JVM. */
    private static final DfClient LOCAL_CLIENT = new DfClient();

    public IDfClient getLocalClient()
    {
        return LOCAL_CLIENT;
    }

    public IDfDborEntry getDborEntry()
    {
        return new DfDborEntry();
    }

    public IDfQuery getQuery()
    {
        return new DfQuery();
    }

    public IDfId getId(String id)
    {
        return new DfId(id);
    }
}
