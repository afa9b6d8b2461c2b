package net.sqlcipher;

/**
 * Stand-in for SQLCipher's Cursor. SQLCipher's Java classes need its native Android libraries,
 * which can't load here, so the cursors come from android.database.sqlite.
 */
public interface Cursor extends android.database.Cursor {
}
