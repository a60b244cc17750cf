// Stand-in for the Firebase realtime database client (see Firebase.java): a node's value, or
// null where the node holds none or a value of another type.
package com.firebase.client;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.isInstance(value) ? valueType.cast(value) : null;
    }
}
