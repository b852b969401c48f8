/*
 * Holds one application row read by DfDart.discoverApplications: its object name, object id and
 * first folder id, set once in the constructor and returned as-is by getters that declare but
 * never throw DfException.
 */
package com.seldevia.dart;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

class DfDocApplication implements IDfDocApplication
{
    DfDocApplication(String name, IDfId id, String path)
    {
        m_appName = name;
        m_appId = id;
        m_appPath = path;
    }

    public String getAppName()
        throws DfException
    {
        return m_appName;
    }

    public IDfId getObjectId()
        throws DfException
    {
        return m_appId;
    }

    public String getPath()
        throws DfException
    {
        return m_appPath;
    }

    private String m_appName = null;
    private String m_appPath = null;
    private IDfId m_appId = null;
}
