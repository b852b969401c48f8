/*
 * Factory that builds a DfDart for a session and client capability, returning null instead of
 * propagating a DfException from construction.
 */
package com.seldevia.dart;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

import java.io.Serializable;

public class DfDartX implements IDfDartX, Serializable 
{

	public DfDartX()
	{
	}

	public
	IDfDart newDart(IDfSession docbase, int clientCapability)
	{
        try
        {
			return (new DfDart(docbase, clientCapability));
        }
        catch (DfException dfe)
        {
        }
        return null;
	}
}
