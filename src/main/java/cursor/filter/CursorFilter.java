/*
 * Runs a suggestions query for the typed text on the filter's worker thread and hands the
 * resulting cursor to the owning adapter on the UI thread, following the android.widget.Filter
 * contract. The owner is stored as a FilterHost, but every method casts it to SuggestionsAdapter
 * or CursorAdapter, so it must be both or a ClassCastException follows.
 */
package cursor.filter;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SuggestionsAdapter;

/**
 * Filter that queries search suggestions and hands the resulting cursor
 * to its adapter.
 */
public final class CursorFilter extends Filter {

    public interface FilterHost {
    }

    public FilterHost owner;

    public CursorFilter(FilterHost owner) {
        this.owner = owner;
    }

    @NonNull
    @Override
    public final CharSequence convertResultToString(@NonNull Object resultValue) {
        // Delegates to the adapter, so a chosen suggestion row becomes text through the adapter's
        // own conversion.
        return ((SuggestionsAdapter) owner).convertToString((Cursor) resultValue);
    }

    @NonNull
    @Override
    public final FilterResults performFiltering(@Nullable CharSequence constraint) {

        SuggestionsAdapter adapter = (SuggestionsAdapter) owner;

        FilterResults filterResults = new FilterResults();

        // A null constraint becomes an empty query, so the query call never receives null.
        String query = String.valueOf(null == constraint ? "" : constraint);
        Cursor cursor;

        // suggestions are only queried while the search view is shown
        if (adapter.A.getVisibility() != View.VISIBLE ||
                adapter.A.getWindowVisibility() != View.VISIBLE) {
            cursor = null;
        } else {
            try {
                cursor = adapter.r(adapter.B, query);
                // Calling getCount inside the try makes the cursor run its query now, so a failure
                // is caught and logged here rather than surfacing later when the list reads rows.
                if (cursor != null)
                    cursor.getCount();
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        if (null != cursor) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }

        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, @NonNull FilterResults results) {
        Cursor oldCursor = ((CursorAdapter) owner).cursor;

        // Null results from a hidden view or a failed query leave the shown suggestions in place,
        // and the cursor already shown is never passed to changeCursor again.
        if (results.values != null && results.values != oldCursor) {
            ((SuggestionsAdapter) owner).changeCursor((Cursor) results.values);
        }
    }
}
