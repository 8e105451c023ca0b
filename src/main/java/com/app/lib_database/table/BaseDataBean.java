/*
 * A generic class with no fields or methods, so it holds no data.
 */
package com.app.lib_database.table;

public class BaseDataBean<T> {
}
