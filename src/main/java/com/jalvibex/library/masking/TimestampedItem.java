/*
 * Wraps a value with the time it was recorded; filterByRange pulls values from a time-ordered
 * timeline whose spans touch a requested window.
 */
package com.jalvibex.library.masking;

import com.jalvibex.library.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TimestampedItem<T> implements Timestamped
{
    @Override
    public long getTimestamp()
    {
        return timestamp;
    }

    public final T value;
    public final long timestamp;

    TimestampedItem(T value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CoordinatesInfo{" +
                "Coordinates=" + value +
                ", Timestamp=" + timestamp +
                '}';
    }

    /**
     * Walks adjacent pairs from the newest back, adding the earlier value of each pair whose span
     * NumberUtils.rangesIntersect says overlaps from..to. It stops at the first non-overlapping
     * pair that starts before from, which relies on ascending timestamps. The newest value is
     * appended last when it lies in the window or justOneSample is set. Example: times 10, 20, 30
     * holding a, b, c with window 15..25 yield b, a; c joins only with justOneSample.
     */
    public static <T> List<T> filterByRange( List<? extends TimestampedItem<T>> timeline, long from, long to, boolean justOneSample )
    {
        List<T> result = new ArrayList<>();

        for ( int i = timeline.size() - 1; i > 0; i -- )
        {
            TimestampedItem<T> from0 = timeline.get( i - 1 );
            TimestampedItem<T> to0 = timeline.get( i );

            if ( NumberUtils.rangesIntersect(from0.timestamp, to0.timestamp, from, to) )
            {
                result.add(from0.value);
            }
            else
            {
                if ( from0.timestamp < from )
                    break;
            }
        }

        if ( timeline.size() > 0 )
        {
            TimestampedItem<T> last = timeline.get( timeline.size() - 1 );
            if ( justOneSample || NumberUtils.rangesIntersect(last.timestamp, last.timestamp, from, to) )
            {
                result.add( last.value );
            }
        }

        return result;
    }
}
