/*
 * Holds the adapter's current cursor for CursorFilter.
 */
package cursor.filter;

import android.database.Cursor;

/**
 * CursorFilter's host: an adapter over the cursor of its current results.
 */
public abstract class CursorAdapter implements CursorFilter.FilterHost {

    public Cursor cursor;

    /** Swaps in the new cursor and closes the old one. */
    public void changeCursor(final Cursor newCursor) {
        final Cursor oldCursor = cursor;
        cursor = newCursor;
        // The old cursor is closed only when it differs from the new one, so the same cursor
        // passed twice stays open; a null old cursor closes nothing.
        if (oldCursor != null && oldCursor != newCursor) {
            oldCursor.close();
        }
    }
}
