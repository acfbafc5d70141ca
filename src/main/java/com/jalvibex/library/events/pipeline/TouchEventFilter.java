package com.jalvibex.library.events.pipeline;

import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.serverapi.data.event.TouchEvent;
import com.jalvibex.library.util.ListUtils;

import java.util.List;

/**
 * Filter consumed events to remove touches which are skipped according to array with skip frames
 */
public class TouchEventFilter implements EventFilter<TouchEvent> {
    private static final long SKIP_FRAME_EXTRA_SPACE = 50;
    private List<SkipFrameEvent> skipFrames;

    public TouchEventFilter(List<SkipFrameEvent> skipFrames) {
        this.skipFrames = skipFrames;
        if (skipFrames != null) {
            mergeSkipRuns();

            removeEmptySkipPairs();
        }
    }

    /**
     * Collapse runs of skip frames of the same type: a run of starts keeps its first start,
     * a run of ends keeps its last end, the rest events in run are removed
     */
    private void mergeSkipRuns() {
        SkipFrameEvent.Type previousType = null;
        int runFirstIndex = 0;
        for (int i = 0; i < skipFrames.size(); i++) {
            SkipFrameEvent currentFrame = skipFrames.get(i);

            int remainedCount = 0;
            int removeIndex = 0;
            if (currentFrame.type != previousType && previousType != null) {
                remainedCount = i - runFirstIndex - 1;
                removeIndex = i - 1;
            } else if (i == skipFrames.size() - 1) {
                remainedCount = i - runFirstIndex;
                removeIndex = i;
            }

            for (int j = 0; j < remainedCount; j++) {
                if (previousType == SkipFrameEvent.Type.Start) {
                    skipFrames.remove(removeIndex);
                    removeIndex--;
                } else {
                    skipFrames.remove(runFirstIndex);
                }
                i--;
            }

            if (currentFrame.type != previousType) {
                previousType = currentFrame.type;
                runFirstIndex = i;
            }
        }
    }

    /**
     * Remove empty pairs from skip frames,
     * pair is empty when consecutive
     * end of skip with same timestamp as start of skip
     */
    private void removeEmptySkipPairs() {
        for (int i = 0; i < skipFrames.size(); ) {
            if (skipFrames.get(i).type != SkipFrameEvent.Type.Start) {
                i++;
                continue;
            }

            if (i + 1 < skipFrames.size() && skipFrames.get(i + 1).type == SkipFrameEvent.Type.End) {
                if (skipFrames.get(i).timestamp == skipFrames.get(i + 1).timestamp) {
                    skipFrames.remove(i);
                    skipFrames.remove(i);
                } else {
                    i += 2;
                }
            } else {
                i++;
            }
        }
    }

    /**
     * Return null if touch event should be skipped
     *
     * @param event Event for skip check
     * @return null if event is skipped, instance otherwise
     */
    @Override
    public TouchEvent filter(TouchEvent event) {
        if (ListUtils.isEmpty(skipFrames) || event == null) {
            return event;
        }

        for (int i = 0; i < skipFrames.size(); ) {
            SkipFrameEvent skipStartTimestamp = skipFrames.get(i);

            if (i == 0 && skipStartTimestamp.type == SkipFrameEvent.Type.End
                    && event.timestamp < skipStartTimestamp.timestamp - SKIP_FRAME_EXTRA_SPACE) {
                // Skip all touch events until first End, may be there is no Start skip record,
                // so skip is all time till first End
                return null;
            } else if (i == skipFrames.size() - 1 && skipStartTimestamp.type == SkipFrameEvent.Type.Start
                    && event.timestamp > skipStartTimestamp.timestamp + SKIP_FRAME_EXTRA_SPACE) {
                // Skip all touch events after last Start, may be there is no End skip record
                // so skip is all time till the end
                return null;
            } else if (i + 1 < skipFrames.size() && skipStartTimestamp.type == SkipFrameEvent.Type.Start) {
                SkipFrameEvent skipEndTimestamp = skipFrames.get(i + 1);
                if (event.timestamp > skipStartTimestamp.timestamp + SKIP_FRAME_EXTRA_SPACE
                        && event.timestamp < skipEndTimestamp.timestamp - SKIP_FRAME_EXTRA_SPACE) {
                    return null;
                }

                i += 2;
            } else {
                i++;
            }
        }

        return event;
    }

    @Override
    public boolean wasFiltered() {
        return false;
    }
}
