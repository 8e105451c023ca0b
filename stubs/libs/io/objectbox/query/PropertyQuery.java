/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads one property of the rows a query matches.
 */
public class PropertyQuery {
    private final Query<?> mQuery;
    private final int mPropertyId;

    PropertyQuery(Query<?> query, int propertyId) {
        mQuery = query;
        mPropertyId = propertyId;
    }

    /**
     * The non-null values in row order, repeated values included.
     */
    public String[] findStrings() {
        List<String> values = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : mQuery.findRows()) {
            Object value = row.getValue().get(mPropertyId);
            if (value != null) {
                values.add((String) value);
            }
        }
        return values.toArray(new String[0]);
    }
}
