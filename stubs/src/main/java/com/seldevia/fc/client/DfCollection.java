// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import java.util.List;
import java.util.Map;

/** The rows of a query; the typed getters read the current row by column name. */
public class DfCollection extends DfTypedObject implements IDfCollection
{
    private final List<Map<String, List<String>>> rows;
    private int current = -1;

    DfCollection(List<Map<String, List<String>>> rows)
    {
        this.rows = rows;
    }

    public boolean next()
    {
        if (current + 1 >= rows.size())
            return false;
        values = rows.get(++current);
        return true;
    }

    public void close()
    {
    }
}
