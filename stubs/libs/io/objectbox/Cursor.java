/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated cursors. Their put passes the entity's values to the collect methods by
 * property id (id 0 = slot not used); the call with PUT_FLAG_FIRST starts a row, the one with
 * PUT_FLAG_COMPLETE stores it in the box and returns its id (a new one when the key is 0).
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    //打开着的游标，按句柄找（collect 方法是静态的，只拿到句柄）
    private static final Map<Long, Cursor<?>> sOpen = new ConcurrentHashMap<>();

    protected final long cursor;
    private final EntityInfo<T> mEntityInfo;
    private final BoxStore mBoxStore;
    //正在写的一行：属性id -> 值
    private Map<Integer, Object> mRow;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        mEntityInfo = entityInfo;
        mBoxStore = boxStore;
        sOpen.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        sOpen.remove(cursor);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1,
                                        int idStr2, String valueStr2,
                                        int idStr3, String valueStr3,
                                        int idStr4, String valueStr4) {
        return sOpen.get(cursor).collect(keyIfComplete, flags,
                idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1,
                                        int idStr2, String valueStr2,
                                        int idStr3, String valueStr3,
                                        int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1,
                                        int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1,
                                        int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1,
                                        int idDouble1, double valueDouble1) {
        return sOpen.get(cursor).collect(keyIfComplete, flags,
                idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3,
                idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    private long collect(long keyIfComplete, int flags, Object... idsAndValues) {
        if ((flags & PUT_FLAG_FIRST) != 0) {
            mRow = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int id = (Integer) idsAndValues[i];
            if (id != 0) {
                mRow.put(id, idsAndValues[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        return mBoxStore.boxFor(mEntityInfo.getEntityClass()).putRow(keyIfComplete, mRow);
    }
}
