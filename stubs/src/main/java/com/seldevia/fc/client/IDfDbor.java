// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public interface IDfDbor
{
    /** The Java class registered under the name; DfDborNotFoundException when there is none. */
    String lookupObject(String name) throws DfException;

    void register(IDfDborEntry entry) throws DfException;
}
