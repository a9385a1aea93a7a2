package com.pelmera.namesofallah.mediaservices;

import java.util.List;

/**
 * Fixed array of cumulative row end offsets in ms, read in order through front. rear only grows
 * while items are added.
 */
public class MediaQueue {
    private long[] queue;
    private int front;
    private int rear;

    /**
     * Each string must parse as a long, or NumberFormatException is thrown. Items beyond size are
     * dropped with a message.
     */
    public MediaQueue(int size, List<String> recDurs) {
        this.front = -1;
        this.rear = -1;
        queue = new long[size];

        for (int i = 0; i < recDurs.size(); i++) {
            addItem(Long.valueOf(recDurs.get(i)));
        }
    }

    public void addItem(long item) {
        if (front == 0 && rear == queue.length - 1) {
            System.out.println("Queue is full..");
        } else {
            if (front == -1 && rear == -1) {
                front++;
                rear++;
            } else {
                rear++;
            }
            queue[rear] = item;
        }
    }

    /**
     * Returns the value at front and advances front. Returns -1 before any item is added or once
     * front passes the array end.
     */
    public long nextRowDelay() {
        long l;
        if (front > -1 && front <= queue.length - 1) {
            l = queue[front++];
        } else {
            System.out.println("Queue is empty..");
            l = -1;
        }
        return l;
    }

    /**
     * Returns the value just before front without moving front; needs front of at least 1, else
     * returns -1.
     */
    public long tempPreviousRowDelay(){
        long l;
        if (front > 0 && front <= queue.length) {
            l = queue[front - 1];
        } else {
            System.out.println("Queue is empty..");
            l = -1;
        }
        return l;
    }

    /**
     * Moves front back one place and returns the value there; at front 0 it returns -1 and keeps
     * front.
     */
    public long oneStepBackFront() {
        long l;
        if (front > 0 && front <= queue.length) {
            l = queue[--front];
        } else {
            System.out.println("Queue is empty..");
            l = -1;
        }
        return l;
    }

    /**
     * Returns the value two places before front without moving front; needs front of at least 2,
     * else returns -1.
     */
    public long tempPreviousOfPreviousRowDelay(){
        long l;
        if (front > 1 && front <= queue.length) {
            l = queue[front - 2];
        } else {
            System.out.println("Queue is empty..");
            l = -1;
        }
        return l;
    }

    public void peek() {
        if (rear > -1) {
            System.out.println(this.queue[rear]);
        }
    }

    /**
     * Not bounds-checked; reads treat an out-of-range front as empty. After resetFront(v),
     * nextRowDelay returns queue[v].
     */
    public void resetFront(int value){
        front = value;
    }
}
