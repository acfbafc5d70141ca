package com.zalmefen.model;

import java.io.Serializable;

/**
 * The base class for models that carry an id.
 */
public abstract class BaseModel implements Serializable {

    /**
     * Shared id field; subclasses decide whether equality compares it.
     */
    public String _id;
}
