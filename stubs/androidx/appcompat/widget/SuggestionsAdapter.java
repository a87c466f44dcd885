package androidx.appcompat.widget;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import cursor.filter.CursorAdapter;

/**
 * Stand-in for the AppCompat search view's suggestions adapter (not served here): A is the search view,
 * B the content provider Uri its suggestions come from.
 */
public class SuggestionsAdapter extends CursorAdapter {

    public final View A;
    public final Uri B;
    private final Context context;

    public SuggestionsAdapter(Context context, View searchView, Uri suggestions) {
        this.context = context;
        this.A = searchView;
        this.B = suggestions;
    }

    /** Asks the provider for the suggestions that match the query. */
    public Cursor r(Uri uri, String query) {
        return context.getContentResolver().query(uri, null, null, new String[]{query}, null);
    }

    /** A row's suggestion text. */
    public CharSequence convertToString(Cursor cursor) {
        // A null cursor gives "" here, where the real adapter returns null. Only the text column
        // is read, and a missing column throws.
        return cursor == null ? "" : cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));
    }
}
