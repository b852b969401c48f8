/*
 * Vector carrying a name and a DfReaderWriter with a 1000 ms timeout.
 */
package com.seldevia.dart;

import java.util.Vector;

class LockableVector extends Vector
{
	LockableVector(String name)
	{
		vectorName = name;
		lock = new DfReaderWriter(vectorName, 1000);
	}

	String vectorName;
	DfReaderWriter lock;
}
