/*
 * Only binding and executeInsert are offered, fewer calls than SQLCipher's statement class has.
 */
package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's SQLiteStatement: hands every call on to android.database.sqlite.
 */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }
}
