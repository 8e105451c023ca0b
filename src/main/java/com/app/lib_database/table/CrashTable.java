/*
 * An ObjectBox entity for one crash record: user, error text, and version and date details, all
 * stored as strings.
 */
package com.app.lib_database.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CrashTable {

    @Id
    public long id;
    public String userId;
    public String date;
    public String error;
    public String androidversion;
    public String phoneversion;
    public String appversion;
    public String networkdate;
}
