/*
 * Callback run by DfReaderWriter while it holds shared or exclusive access.
 */
package com.seldevia.dart;

public interface IDfClosure
{
	public void doClosure();
}
