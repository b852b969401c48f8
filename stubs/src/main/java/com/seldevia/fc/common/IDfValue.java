// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.common;

public interface IDfValue
{
    String asString();
}
