/*
 * Tests DfReaderWriter while one thread holds the exclusive lock. That thread may re-enter both
 * exclusive and shared mode, while a reader and a second writer on other threads wait until it
 * lets go. A CopyOnWriteArrayList lets all threads record events in order.
 */
package com.seldevia.dart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DfReaderWriterTest
{
    @Test(timeout = 10000)
    public void exclusiveReentersOnItsThreadAndOtherThreadsWait() throws Exception
    {
        DfReaderWriter lock = new DfReaderWriter("test", 50);
        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);

        Thread writer = new Thread(() -> lock.doExclusive(() -> {
            assertTrue(lock.doExclusive(() -> events.add("re-entered")));
            lock.doShared(() -> events.add("shared by the writer"));
            held.countDown();
            try
            {
                release.await();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            events.add("writer done");
        }));
        writer.start();
        // The test waits until the writer holds the lock before starting the other threads, so
        // they must contend with it.
        assertTrue(held.await(5, TimeUnit.SECONDS));

        Thread reader = new Thread(() -> lock.doShared(() -> events.add("reader")));
        Thread other = new Thread(() -> lock.doExclusive(() -> events.add("other writer")));
        reader.start();
        other.start();
        // The pause gives the other threads 300 ms to reach the lock. By then only the writer's
        // two events may be present.
        Thread.sleep(300);
        assertEquals(List.of("re-entered", "shared by the writer"), events);

        release.countDown();
        writer.join();
        reader.join();
        other.join();
        assertEquals("writer done", events.get(2));
        // After release, "writer done" comes third, and the reader and other writer add theirs in
        // either order, five events in all.
        assertEquals(5, events.size());
    }
}
