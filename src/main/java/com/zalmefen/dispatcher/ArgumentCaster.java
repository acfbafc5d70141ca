/*
 * Casts an untyped value to a requested class, returning null instead of throwing on a mismatch.
 */
package com.zalmefen.dispatcher;

import com.zalmefen.logging.LoggerActions;

public class ArgumentCaster {
    public static <T> T cast(Object arg, Class<T> clazz, LoggerActions logger){
        // Null input returns null without logging, so callers cannot tell it apart from a type
        // mismatch.
        if(arg==null){
            return null;
        }
        if(!clazz.isInstance(arg)){
            if (logger != null){
                logger.report(String.format("Error casting %s to type %s",arg,clazz.toString()));
            }
            return null;
        }
        return clazz.cast(arg);
    }
}
