/*
 * Wraps one ObjectBox BoxStore built by init; getInstance returns null before that. in(clazz)
 * gives a TableHelper holding the Box and a fresh QueryBuilder. addParams chains equality
 * conditions onto it, query runs them, and addSingleData upserts one row matched by those
 * conditions.
 */
package com.app.lib_database.helper;

import android.content.Context;

import com.app.lib_database.table.MyObjectBox;

import java.lang.reflect.Field;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

/**
 * 本地数据库：ObjectBox 的 BoxStore 单例，in(表) 按条件查、存一张表
 */
public class LocalDataHelper {
    private static volatile LocalDataHelper mInstance;
    private final BoxStore mBoxStore;

    private LocalDataHelper() {
        mBoxStore = MyObjectBox.builder().build();
    }

    /**
     * Application 启动时调用；库在内存里，不用 context 找目录
     */
    public static void init(Context context) {
        mInstance = new LocalDataHelper();
    }

    public static LocalDataHelper getInstance() {
        return mInstance;
    }

    public <T> TableHelper<T> in(Class<T> clazz) {
        // Makes a new helper on every call, so conditions from earlier lookups never carry over.
        return new TableHelper<>(mBoxStore.boxFor(clazz));
    }

    /**
     * 一张表：addParams 加的条件都要相等
     */
    public static class TableHelper<T> {
        private final Box<T> mBox;
        private final QueryBuilder<T> mBuilder;

        TableHelper(Box<T> box) {
            mBox = box;
            // Built once; every addParams adds to it, so reusing one helper keeps the earlier
            // conditions.
            mBuilder = box.query();
        }

        public TableHelper<T> addParams(Property<T> property, String value) {
            mBuilder.equal(property, value);
            return this;
        }

        public TableHelper<T> addParams(Property<T> property, int value) {
            mBuilder.equal(property, value);
            return this;
        }

        public List<T> query() {
            return mBuilder.build().find();
        }

        /**
         * 条件匹配到行就更新那一行，否则新增；返回行id，失败返回 -1
         */
        public int addSingleData(T data) {
            try {
                List<T> list = query();
                if (list.size() > 0) {
                    //每张表都有 public long id，设成已有行的 id，put 就是更新
                    Field id = data.getClass().getField("id");
                    id.setLong(data, id.getLong(list.get(0)));
                }
                // put returns the row id as a long, narrowed here to int.
                return (int) mBox.put(data);
            } catch (Exception e) {
                return -1;
            }
        }

        /**
         * Returns the raw Box, ignoring any conditions added through this helper.
         */
        public Box<T> find() {
            return mBox;
        }
    }
}
