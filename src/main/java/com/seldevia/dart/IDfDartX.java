package com.seldevia.dart;

import com.seldevia.fc.client.IDfSession;

/**
 * This interface provides the capablity of acquiring the next most important interface
 * -IDfDart
 */

public interface IDfDartX
{
	/**
	 * Codes passed as the first argument of DfExceptions thrown in this package.
	 */
	final static int DM_DART_E_UNEXPECTED_EXCEPTION = 0x1001;
	final static int DM_DART_E_ILLEGAL_COMPONENT = 0x1002;
	final static int DM_DART_E_NOTIMPL = 0x1003;

	IDfDart newDart(IDfSession session, int clientCapability);
}
