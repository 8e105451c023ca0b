/*
 * Base for multi-type list items; each subclass returns one of five type codes: title, A, B, C or
 * D.
 */
package com.app.bookstore.data.select;

public abstract class BaseProviderMultiEntity {
    public static final int ITEMTYPE_TITLE = 0;
    public static final int ITEMTYPE_A = 1;
    public static final int ITEMTYPE_B = 2;
    public static final int ITEMTYPE_C = 3;
    public static final int ITEMTYPE_D = 4;

    public abstract int getItemType();
}
