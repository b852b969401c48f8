// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public class DfServiceNotFoundException extends DfException
{
    public DfServiceNotFoundException(String name)
    {
        super(0, "no service " + name);
    }
}
