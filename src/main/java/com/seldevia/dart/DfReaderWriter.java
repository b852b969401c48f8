/*
 * Reader-writer lock built on one monitor object, writerLock. Callers pass their work as an
 * IDfClosure to doShared or doExclusive, which acquires access, runs the closure, and releases
 * access in a finally block. Many threads may hold shared access at the same time. Exclusive
 * access is reentrant for the owning thread and counted in writerCount, and each release calls
 * notifyAll so waiting threads check again.
 */
package com.seldevia.dart;

import com.seldevia.fc.common.DfObject;
import com.seldevia.tracing.tracer.DfTracer;

public final class DfReaderWriter extends DfObject
{
	private int readerCount = 0; // threads currently holding shared access
	private int writerCount = 0; // reentrant exclusive acquisitions by the writer
	private long lockTimeout;
	private Thread writer;
	private Object writerLock;
	private String lockName;

	public DfReaderWriter(String name, long timeout)
	{
		lockTimeout = timeout;
		writer = null;
		writerLock = new Object();
		lockName = name;
	}

	private void doTrace(String msg)
	{
		DfTracer.message("com.seldevia.fc.common", "Lock \"" + lockName + "\" " + msg);
	}

	public boolean doExclusive(IDfClosure closure)
	{
		Thread me = Thread.currentThread();
		doTrace("being acquired for exclusive use");
		while (true)
			synchronized (writerLock)
			{
				// Exclusive access is granted only while no thread holds shared access and no
				// other thread holds exclusive access.
				if (readerCount == 0 && (writer == null || writer == me))
				{
					// Both a first acquisition and a reentrant one raise writerCount, so each
					// nested doExclusive needs its own matching release.
					if (writer == null)
					{
						writer = me;
						writerCount++;
					}
					else
						if (writer == me)
							writerCount++;
					break;
				}
				try
				{
					doTrace("waiting for readers to leave lock");
					// The timed wait returns quietly when lockTimeout runs out, and the loop then
					// checks again. Only an interrupt makes the method return false.
					writerLock.wait(lockTimeout);
				}
				catch (InterruptedException ex)
				{
					doTrace("attempt to acquire exlusive access failed due to timeout");
					return false;
				}
			}

		while (readerCount > 0)
			synchronized (writerLock)
			{
				try
				{
					// wait(0) waits with no timeout until a releasing reader calls notifyAll.
					writerLock.wait(0);
				}
				catch (InterruptedException ex)
				{
				}
			}

		try
		{
			closure.doClosure();
		}
		finally
		{
			synchronized (writerLock)
			{
				doTrace("released from exclusive use");
				writerCount--;
				// Ownership is given up and waiters are woken only when the outermost exclusive
				// call finishes.
				if (writerCount == 0)
				{
					writer = null;
					writerLock.notifyAll();
				}
			}
		}

		return true;
	}

	public boolean doShared(IDfClosure closure)
	{
		doTrace("attempting acquisition for shared access");
		while (true)
			synchronized (writerLock)
			{
				// The thread that holds exclusive access may also take shared access without
				// waiting.
				if (writer != null && writer != Thread.currentThread())
				{
					doTrace("waiting for shared access");
					try
					{
						writerLock.wait(lockTimeout);
					}
					catch (InterruptedException ex)
					{
					}
				}
				else
				{
					readerCount++;
					break;
				}
			}

		doTrace("acquired for shared access");
		try
		{
			closure.doClosure();
		}
		finally
		{
			synchronized (writerLock)
			{
				doTrace("release from shared access");
				readerCount--;
				// Each reader release wakes every waiter, so a writer waiting for readerCount to
				// reach 0 checks again.
				writerLock.notifyAll();
			}
		}

		return true;
	}
}
