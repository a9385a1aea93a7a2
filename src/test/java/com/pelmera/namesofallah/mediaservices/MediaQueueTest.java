/*
 * Checks MediaQueue's reads on a queue of row-end times: nextRowDelay walks from the front, the
 * temp reads look back without moving the front, and each read past either end answers -1. A
 * capacity below the item count keeps only the first items.
 */
package com.pelmera.namesofallah.mediaservices;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MediaQueueTest {

    @Test
    public void readsFromTheFrontInOrderThenAnswersMinusOne() {
        MediaQueue queue = new MediaQueue(3, Arrays.asList("3000", "7000", "12000"));
        // Before any read there is nothing behind the front, so both look-backs give -1.
        assertEquals(-1, queue.oneStepBackFront());
        assertEquals(-1, queue.tempPreviousRowDelay());
        assertEquals(3000, queue.nextRowDelay());
        assertEquals(7000, queue.nextRowDelay());
        // The temp reads leave the front in place: the next nextRowDelay still gives 12000.
        assertEquals(7000, queue.tempPreviousRowDelay());
        assertEquals(3000, queue.tempPreviousOfPreviousRowDelay());
        assertEquals(12000, queue.nextRowDelay());
        assertEquals(-1, queue.nextRowDelay());
        assertEquals(12000, queue.tempPreviousRowDelay());
        // After resetFront(2), one step back gives 7000, and the front then reads 7000 again.
        queue.resetFront(2);
        assertEquals(7000, queue.oneStepBackFront());
        assertEquals(7000, queue.nextRowDelay());
    }

    @Test
    public void anEmptyQueueAnswersMinusOne() {
        MediaQueue queue = new MediaQueue(2, Collections.<String>emptyList());
        assertEquals(-1, queue.nextRowDelay());
        assertEquals(-1, queue.tempPreviousRowDelay());
    }

    @Test
    public void aFullQueueDropsFurtherItems() {
        // Capacity 2 with three items: 3000 is never read, and the third read answers -1.
        MediaQueue queue = new MediaQueue(2, Arrays.asList("1000", "2000", "3000"));
        assertEquals(1000, queue.nextRowDelay());
        assertEquals(2000, queue.nextRowDelay());
        assertEquals(-1, queue.nextRowDelay());
    }
}
