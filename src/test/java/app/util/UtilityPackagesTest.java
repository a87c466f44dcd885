/*
 * Runs under Robolectric with the application context and checks the app.util helpers against
 * known inputs: URL resolution, string tests, attribute tables, flag suppliers, the network
 * checker's start rule, the three-key query on a real SQLite store, and suggestion filtering
 * through a fake content provider.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SuggestionsAdapter;

import app.names.ClassNames;

import com.yapkazan.mobile.R;

import components.Component;
import components.CompositeComponent;

import cursor.filter.CursorFilter;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** AppUtils, the flag suppliers, the network check, QueryTask, ClassNames and CursorFilter. */
@RunWith(RobolectricTestRunner.class)
public class UtilityPackagesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resolveUrlKeepsThePathForQueriesAndRootsDotReferences() throws Exception {
        // A reference made of a query alone keeps the base path and swaps the query: b.html?y=2
        // with ?x=1 gives b.html?x=1.
        assertEquals("http://h.com/a/b.html?x=1", AppUtils.resolveUrl(new URL("http://h.com/a/b.html?y=2"), "?x=1").toString());
        // With an empty base path, ./x resolves to /x; ../x from /a/b climbs from /a/ to /x; and a
        // bare name c replaces the last segment, giving /a/c.
        assertEquals("http://h.com/x", AppUtils.resolveUrl(new URL("http://h.com"), "./x").toString());
        assertEquals("http://h.com/x", AppUtils.resolveUrl(new URL("http://h.com/a/b"), "../x").toString());
        assertEquals("http://h.com/a/c", AppUtils.resolveUrl(new URL("http://h.com/a/b"), "c").toString());
    }

    @Test
    public void stringChecks() {
        // containsString looks for its first argument among the rest, and null is never found.
        assertTrue(AppUtils.containsString("b", "a", "b"));
        assertFalse(AppUtils.containsString(null, "a"));
        // The arrays given to containsSorted here are in ascending order.
        assertTrue(AppUtils.containsSorted("m", new String[]{"a", "m", "z"}));
        assertFalse(AppUtils.containsSorted("n", new String[]{"a", "m", "z"}));
        // Blank means null, empty, or only space, tab, newline, form feed and carriage return; a
        // no-break space (U+00A0) and the vertical tab (0x0B) do not count.
        assertTrue(AppUtils.isBlank(null) && AppUtils.isBlank("") && AppUtils.isBlank(" \t\n\f\r"));
        assertFalse(AppUtils.isBlank(" \u00A0"));
        assertFalse(AppUtils.isWhitespace(0x0B));
        // SPACES[n] is a string of n spaces, for n from 0 to 10.
        assertEquals("   ", AppUtils.SPACES[3]);
        assertEquals(11, AppUtils.SPACES.length);
    }

    @Test
    public void attributeTablesAreAscendingAndReadStyledAttributes() throws Exception {
        // Every public int[] of AppUtils must be ascending, because obtainStyledAttributes expects
        // attribute tables sorted by id; the field name labels a failure.
        for (Field field : AppUtils.class.getFields()) {
            if (field.getType() == int[].class) {
                int[] table = (int[]) field.get(null);
                int[] sorted = table.clone();
                Arrays.sort(sorted);
                assertArrayEquals(field.getName(), sorted, table);
            }
        }
        // Builds an attribute set with only the menu attribute and expects its resource at index
        // 11 of NavigationItemAttrs.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.menu, "@menu/bottom_menu").build();
        TypedArray array = context.obtainStyledAttributes(attrs, AppUtils.NavigationItemAttrs);
        assertEquals(R.menu.bottom_menu, array.getResourceId(11, 0));
        array.recycle();
    }

    @Test
    public void combineKeepsBothInOrderAndRejectsANullFirst() {
        Component first = new CompositeComponent(List.of());
        Component second = new CompositeComponent(List.of());
        // The result is a CompositeComponent that lists first, then second.
        assertEquals(Arrays.asList(first, second), ((CompositeComponent) AppUtils.combine(first, second)).components);
        assertThrows(NullPointerException.class, () -> AppUtils.combine(null, second));
    }

    @Test
    public void suppliersReadTheShippedFlags() {
        // The expected values come from the flags file on the test classpath.
        assertEquals("standard", AppUtils.INSTANCE.get());
        assertEquals(3, IntValueSupplier.INSTANCE.get());
        assertEquals("enabled", ServiceValueSupplier.INSTANCE.get());
    }

    @Test
    public void networkCheckNeedsInitializingAndFollowsTheNetwork() {
        NetworkStateChecker checker = new NetworkStateChecker(new ServiceHost(context), 0);
        // Before start() the check throws; after it, Robolectric reports a connected network, and
        // clearing the active network makes the check false.
        assertThrows(IllegalStateException.class, checker::isNetworkConnected);
        checker.start();
        assertTrue(checker.isNetworkConnected());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(checker.isNetworkConnected());
    }

    @Test
    public void queryTaskReadsTheStoreUnderItsThreeKeys() throws Exception {
        ServiceHost host = new ServiceHost(context);
        host.prepare();
        // Both rows share keys a and b but differ in the third, so only the first matches; its
        // flag 1 reads back as true and its time as 5.
        host.store.database.execSQL("INSERT INTO records VALUES (?, ?, ?, ?, ?, ?)", new Object[]{"a", "b", "c", "v", 1, 5});
        host.store.database.execSQL("INSERT INTO records VALUES (?, ?, ?, ?, ?, ?)", new Object[]{"a", "b", "d", "w", 0, 6});
        @SuppressWarnings("unchecked")
        List<CacheRecord> records = (List<CacheRecord>) new QueryTask(new ServiceClient(host), "a", "b", "c").call();
        assertEquals(1, records.size());
        assertEquals("v", records.get(0).value);
        assertTrue(records.get(0).flag);
        assertEquals(5, records.get(0).time);

        ServiceHost notReady = new ServiceHost(context);
        // A store that exists but was never started makes the query throw IllegalStateException.
        notReady.store = new DataStore(notReady);
        assertThrows(IllegalStateException.class, () -> new QueryTask(new ServiceClient(notReady), "a", "b", "c").call());
    }

    @Test
    public void classNamesAreCanonical() {
        assertEquals("types.FirstNamedType", ClassNames.firstClassName);
        assertEquals("types.SecondNamedType", ClassNames.secondClassName);
    }

    @Test
    public void cursorFilterQueriesTheProviderWhileTheSearchViewShows() {
        // The fake provider under authority "suggestions" returns the cities that start with the
        // first selection argument, numbering rows by their position in the cursor; "An" matches
        // two of the three.
        ShadowContentResolver.registerProviderInternal("suggestions", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
                for (String city : new String[]{"Ankara", "Antalya", "İzmir"}) {
                    if (city.startsWith(args[0])) {
                        cursor.addRow(new Object[]{cursor.getCount(), city});
                    }
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        View searchView = new View(context) {
            @Override
            public int getWindowVisibility() {
                return VISIBLE; // the search view's window is showing
            }
        };
        SuggestionsAdapter adapter = new SuggestionsAdapter(context, searchView, Uri.parse("content://suggestions"));
        CursorFilter filter = new CursorFilter(adapter);

        // performFiltering queries the provider and publishResults puts the cursor on the adapter;
        // convertResultToString then gives the first row's text column.
        filter.publishResults("An", filter.performFiltering("An"));
        Cursor found = adapter.cursor;
        assertEquals(2, found.getCount());
        found.moveToFirst();
        assertEquals("Ankara", filter.convertResultToString(found));

        // Once the view is GONE, published results leave the adapter's cursor as it was, so the
        // same cursor object remains.
        searchView.setVisibility(View.GONE);
        filter.publishResults("An", filter.performFiltering("An"));
        assertSame(found, adapter.cursor);
    }
}
