/*
 * Hands out one shared EventBus, the library's default instance, fetched on first call and cached.
 */
package com.pelmera.namesofallah.event;

import org.greenrobot.eventbus.EventBus;

public class GlobalEvent {

    private static EventBus mEventBus = null;

    public static EventBus getDefault(){
        if (mEventBus == null){
            mEventBus = EventBus.getDefault();
        }
        return mEventBus;
    }
}
