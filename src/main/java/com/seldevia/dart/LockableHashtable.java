/*
 * Hashtable paired with a named DfReaderWriter that has a 1000 ms wait. doLookup reads under
 * shared access, doFault writes under exclusive access, and each passes a small closure whose
 * doClosure touches the table.
 */
package com.seldevia.dart;

import com.seldevia.fc.common.DfException;

import java.util.Hashtable;

class LockableHashtable extends Hashtable
{
	String tableName;
	DfReaderWriter lock;

	LockableHashtable(String name)
	{
		tableName = name;
		lock = new DfReaderWriter(tableName, 1000);
	}

	public Object doLookup(String key) throws DfException
	{
		lookup lookupClosure = new lookup(this, key);
		lock.doShared(lookupClosure);
		// The result is read from the closure after doShared returns. It is null when the key is
		// absent.
		return lookupClosure.item;
	}

	public void doFault(String key, Object item) throws DfException
	{
		faulter faulterClosure = new faulter(this, key, item);
		lock.doExclusive(faulterClosure);
	}

	class faulter implements IDfClosure
	{
		private Hashtable table;
		private String key;
		private Object item;

		public faulter(Hashtable table, String key, Object item)
		{
			this.table = table;
			this.key = key;
			this.item = item;
		}
		public void doClosure()
		{
			// Hashtable.put throws NullPointerException if the key or the item is null.
			table.put(key, item);
		}
	}

	class lookup implements IDfClosure
	{
		private Hashtable table;
		private String key;
		public Object item;

		public lookup(Hashtable table, String key)
		{
			this.table = table;
			this.key = key;
		}
		public void doClosure()
		{
			item = table.get(key);
		}
	}
}
