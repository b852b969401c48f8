// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.common;

public class DfUtil
{
    /** Doubles each single quote, so the text can stand inside a quoted DQL literal. */
    public static String escapeQuotedString(String text)
    {
        return text.replace("'", "''");
    }
}
