// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.common;

public class DfException extends Exception
{
    private final int errorCode;

    public DfException(int errorCode)
    {
        this(errorCode, null);
    }

    public DfException(int errorCode, String message)
    {
        super(message == null ? String.valueOf(errorCode) : errorCode + ": " + message);
        this.errorCode = errorCode;
    }

    public DfException(int errorCode, String arg1, String arg2, String arg3)
    {
        this(errorCode, (arg1 + " " + arg2 + " " + arg3).trim());
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
