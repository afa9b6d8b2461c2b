package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapObject, which no registry reached here serves: a small value holder
 * for what com.zy.common.ApiClient reads from the service's reply.
 */
public class SoapObject {
    private final List<Object> properties = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
    }

    /**
     * Unlike ksoap2, the property name is dropped, so values can be read back only by position.
     */
    public SoapObject addProperty(String propertyName, Object value) {
        properties.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return properties.get(index);
    }
}
