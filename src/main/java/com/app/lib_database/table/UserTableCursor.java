/*
 * Writes UserTable objects into the store through a native cursor handle. put reads each field,
 * tags it with its property id from UserTable_ and sends the values in two collect calls. The
 * PUT_FLAG_FIRST call carries the first four strings. The PUT_FLAG_COMPLETE call carries the other
 * three strings and gender, and returns the assigned id, which is written back to the object.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Properly inserts new entities into the database and keeps track of their IDs.
 * {@link #getId(UserTable)} gives you access to the entity ID property of objects.
 */

public final class UserTableCursor extends Cursor<UserTable> {

    /**
     * Property ids cached from UserTable_; for example, username is 2 and ext2 is 9.
     */
    private final static int __ID_username = UserTable_.username.id;
    private final static int __ID_password = UserTable_.password.id;
    private final static int __ID_userId = UserTable_.userId.id;
    private final static int __ID_phone = UserTable_.phone.id;
    private final static int __ID_gender = UserTable_.gender.id;
    private final static int __ID_createtime = UserTable_.createtime.id;
    private final static int __ID_ext1 = UserTable_.ext1.id;
    private final static int __ID_ext2 = UserTable_.ext2.id;

    public UserTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserTable entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(UserTable entity) {
        String username = entity.username;
        // A null value is sent with property id 0, so that slot is left unwritten.
        int __id1 = username != null ? __ID_username : 0;
        String password = entity.password;
        int __id2 = password != null ? __ID_password : 0;
        String userId = entity.userId;
        int __id3 = userId != null ? __ID_userId : 0;
        String phone = entity.phone;
        int __id4 = phone != null ? __ID_phone : 0;

        // Holds only four strings, which is why createtime, ext1 and ext2 are sent in the
        // completing call below.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, username, __id2, password, __id3, userId,
                __id4, phone);

        String createtime = entity.createtime;
        int __id5 = createtime != null ? __ID_createtime : 0;
        String ext1 = entity.ext1;
        int __id6 = ext1 != null ? __ID_ext1 : 0;
        String ext2 = entity.ext2;
        int __id7 = ext2 != null ? __ID_ext2 : 0;

        // All three string slots are used, while the byte-array slot is empty. gender is widened
        // into the first long slot, and the remaining zero pairs fill the unused long, int, float
        // and double slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id5, createtime, __id6, ext1, __id7, ext2, 0, null,
                __ID_gender, entity.gender, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // With the id set, putting the same object again replaces its record rather than adding a
        // duplicate.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserTable> {
        @Override
        public Cursor<UserTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserTableCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The same getter instance UserTable_ exposes, so both read the one id field.
     */
    private static final UserTable_.UserTableIdGetter ID_GETTER = UserTable_.__ID_GETTER;

}
