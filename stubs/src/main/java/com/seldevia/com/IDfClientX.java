// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.com;

import com.seldevia.fc.client.IDfClient;
import com.seldevia.fc.client.IDfDborEntry;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

public interface IDfClientX
{
    IDfClient getLocalClient() throws DfException;

    IDfDborEntry getDborEntry();

    IDfQuery getQuery();

    IDfId getId(String id);
}
