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

import io.objectbox.Box;
import io.objectbox.Property;

/**
 * Collects conditions on the properties of one box; all of them must hold.
 */
public class QueryBuilder<T> {
    private final Box<T> mBox;
    private final List<Condition> mConditions = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        mBox = box;
    }

    /**
     * Compares case-sensitively, unlike ObjectBox, whose equal on a String ignores case by
     * default.
     */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        mConditions.add(new Condition(property.id, value, true));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        mConditions.add(new Condition(property.id, value, true));
        return this;
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value) {
        mConditions.add(new Condition(property.id, value, false));
        return this;
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        mConditions.add(new Condition(property.id, value, false));
        return this;
    }

    /**
     * Conditions are joined with AND anyway.
     */
    public QueryBuilder<T> and() {
        return this;
    }

    public Query<T> build() {
        return new Query<>(mBox, new ArrayList<>(mConditions));
    }

    /**
     * A property's value is (equal) or is not (notEqual) the given String or number.
     */
    static final class Condition {
        private final int mPropertyId;
        private final Object mValue;
        private final boolean mEqual;

        Condition(int propertyId, Object value, boolean equal) {
            mPropertyId = propertyId;
            mValue = value;
            mEqual = equal;
        }

        boolean matches(Map<Integer, Object> row) {
            Object value = row.get(mPropertyId);
            boolean same = mValue instanceof String ? mValue.equals(value)
                    : value instanceof Number && ((Number) value).longValue() == (Long) mValue;
            return same == mEqual;
        }
    }
}
