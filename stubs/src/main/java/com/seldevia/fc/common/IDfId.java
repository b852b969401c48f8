// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.common;

public interface IDfId
{
    String getId();

    boolean isNull();

    /** The 8 hex digits (3 to 10) of the id that hold its docbase number. */
    String getDocbaseId();
}
