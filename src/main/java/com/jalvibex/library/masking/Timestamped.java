/*
 * Timestamp accessor plus helpers that drop old samples from a window's rects or from a list.
 */
package com.jalvibex.library.masking;

import java.util.List;

interface Timestamped {
    long getTimestamp();

    class TimelineTrimmer {
        static void trimOlderThan(WindowState windowState, long periodMs)
        {
            long borderTime = System.currentTimeMillis() - periodMs;
            // The head goes only when the next element is also older than the border, so one
            // sample from before the border survives; times 100, 200, 300 with border 250 leave
            // 200, 300.
            while ( windowState.getRects().size() > 1 && ((RectState) windowState.getRects().get( 1 )).getTimestamp() < borderTime )
            {
                windowState.removeRect( 0 );
            }
        }

        static void trimOlderThan(List<? extends Timestamped> timeline, long periodMs)
        {
            long borderTime = System.currentTimeMillis() - periodMs;
            while ( timeline.size() > 1 && timeline.get( 1 ).getTimestamp() < borderTime )
            {
                timeline.remove( 0 );
            }
        }
    }
}
