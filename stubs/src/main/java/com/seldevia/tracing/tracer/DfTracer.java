// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.tracing.tracer;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DfTracer
{
    public static void message(String category, String message)
    {
        Logger.getLogger(category).log(Level.FINE, message);
    }
}
