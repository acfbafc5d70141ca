package com.zalmefen.stubserver;

import com.google.gson.JsonObject;
import com.zalmefen.apusnodeconfiguration.AppDriver;

import java.lang.reflect.Field;
import java.util.List;

/** What the replacement backend of the test's AppDriver holds in a collection. */
public final class Stored {
    public static List<JsonObject> all(String collection) {
        try {
            Field f = AppDriver.class.getDeclaredField("server");
            f.setAccessible(true);
            return ((Main) f.get(null)).store.all(collection);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
