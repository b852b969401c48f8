package com.seldevia.dart;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A doc application is an object that represents a doc app.
 */

public interface IDfDocApplication
{
	/**
	 * Gets the path of the application.
	 */
	String getPath() throws DfException;

	/**
	 * Gets the name of application.
	 */
	String getAppName() throws DfException;

	/**
	 * Gets the objectId of the app definition that represents this doc app.
	 */
	IDfId getObjectId() throws DfException;
}
