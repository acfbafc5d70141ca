package com.jalvibex.library.events.pipeline;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonUtils;

import java.io.IOException;
import java.io.Writer;

/**
 * Writer of events as comma separated json
 *
 * @param <T> class of events, convertible to json via {@link JsonConvertible}
 */
public class JsonEventWriter<T extends JsonConvertible> extends ChainedEventSink<T> {
    private final Writer writer;
    private boolean hasWritten;

    public JsonEventWriter(Writer writer) {
        this.writer = writer;
    }

    @Override
    public void add(T event) throws IOException {
        event = process(event);
        if (event == null) {
            return;
        }

        if (hasWritten) {
            writer.append(',');
        }

        String json = JsonUtils.toJsonString(event.toJsonObject());
        writer.append(json);

        hasWritten = true;
    }
}
