/*
 * Plain public fields that SQLiteDbHelper copies to and from the columns of the same names.
 */
package com.telrirex.box.db;

/** The logged-in user kept in the local database. */
public class DBUser {
    public String id;
    public String account;
    public String token;
}
