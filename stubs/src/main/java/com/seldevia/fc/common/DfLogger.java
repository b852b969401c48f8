// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DfLogger
{
    public static void trace(Object source, String message, String[] params, Throwable t)
    {
        String name = source == null ? "com.seldevia" : source.getClass().getName();
        Logger.getLogger(name).log(Level.FINE, message, t);
    }
}
