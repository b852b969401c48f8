// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public interface IDfQuery
{
    int DF_READ_QUERY = 0;
    int DF_CACHE_QUERY = 2;

    void setDQL(String dql);

    void setCurrencyCheckValue(String value);

    IDfCollection execute(IDfSession session, int mode) throws DfException;
}
