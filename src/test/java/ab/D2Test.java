/*
 * Robolectric tests that build d_2 through different constructors and check what each instance
 * does. The tests cover a named file lock in the files directory, string resources read by name,
 * wrapping of EditText key listeners and input connections, a cached lookup of a value served by a
 * content provider, a get that combines two suppliers, and routing of requests by their command
 * number.
 */
package ab;

import static org.junit.Assert.*;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.text.method.*;
import android.view.inputmethod.*;
import android.widget.EditText;
import java.io.File;
import java.nio.channels.*;
import java.util.ArrayList;
import m3.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class D2Test {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void lockIsTakenAndReleasedOnAFileInFilesDir() {
    d_2 lock = d_2.acquireLock(context, "cp.lock");
    assertTrue(new File(context.getFilesDir(), "cp.lock").exists());
    assertTrue(((FileLock) lock.secondary).isValid());
    // While the first lock is held, a second acquire of the same name yields null.
    assertNull(d_2.acquireLock(context, "cp.lock"));
    lock.release();
    assertFalse(((FileLock) lock.secondary).isValid());
    assertFalse(((FileChannel) lock.primary).isOpen());
    // Once released, the name can be locked again, and that lock is released at once.
    d_2.acquireLock(context, "cp.lock").release();
  }

  @Test
  public void stringResourceByName() {
    d_2 reader = new d_2(context);
    assertEquals("Home Aerobics", reader.getStringByName("app_name"));
    assertNull(reader.getStringByName("no_such_string"));
  }

  @Test
  public void editTextHelperWrapsListenersAndConnections() {
    EditText editText = new EditText(context);
    d_2 helper = new d_2(editText);
    helper.readStyleAttributes(null, 0);
    KeyListener text = TextKeyListener.getInstance();
    // A text key listener comes back as a different, wrapping object, while the digits listener
    // below is returned unchanged.
    assertNotNull(helper.filterListener(text));
    assertNotSame(text, helper.filterListener(text));
    KeyListener digits = DigitsKeyListener.getInstance("0123");
    assertSame(digits, helper.filterListener(digits));
    InputConnection connection = new BaseInputConnection(editText, true);
    assertNotSame(connection, helper.createInputConnection(connection, new EditorInfo()));
    // A null connection gives null rather than a wrapper.
    assertNull(helper.createInputConnection(null, new EditorInfo()));
  }

  /**
   * Provider registered in the test under m4_2.a's authority. It counts its queries and returns a
   * row only when the first selection argument is "k"; the test can change that row's value.
   */
  public static class Settings extends ContentProvider {
    static int queries;
    static String value = "v1";

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
      queries++;
      MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
      if (args[0].equals("k")) cursor.addRow(new Object[] {"k", value});
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void settingsLookupIsCachedUntilTheProviderChanges() {
    Robolectric.setupContentProvider(Settings.class, m4_2.a.getAuthority());
    d_2 lookup = new d_2(new w4_2(context), "k");
    d_2 missing = new d_2(new w4_2(context), "none");
    assertEquals("v1", lookup.a());
    // Changing the provider's value alone does not reach lookup: the next read still returns the
    // cached "v1".
    Settings.value = "v2";
    assertEquals("v1", lookup.a());
    assertNull(missing.a());
    assertNull(missing.a());
    // The count is 2, one query for each lookup's first read. The missing key's null is cached as
    // well, so its second read makes no query.
    assertEquals(2, Settings.queries);
    context.getContentResolver().notifyChange(m4_2.a, null);
    // A change notification on m4_2.a makes lookup query again and see "v2". missing is not read
    // again, so the count rises by one, to 3.
    assertEquals("v2", lookup.a());
    assertEquals(3, Settings.queries);
  }

  @Test
  public void getBuildsFromBothProviders() {
    p2.e_2 config = new p2.e_2();
    // get() returns a p2.g_2 that holds exactly the objects the two lambdas supply.
    p2.g_2 made = (p2.g_2) new d_2(() -> context, () -> config).get();
    assertSame(context, made.a);
    assertSame(config, made.b);
  }

  @Test
  public void requestsRouteByCommandNumberElseToTheDefault() {
    d_2 router = new d_2(0);
    e1.q_2 scope = new e1.q_2();
    ArrayList args = new ArrayList();
    // Command "3" is answered with "v_2:3" and receives the same args list. "14" is answered with
    // "f0_2:14", and an unmatched number such as "99" goes to the default, which answers
    // "e0_2:99".
    p_2 answer = (p_2) router.routeRequest(scope, new p_2("3", args));
    assertEquals("v_2:3", answer.m);
    assertSame(args, answer.n);
    assertEquals("f0_2:14", ((p_2) router.routeRequest(scope, new p_2("14", args))).m);
    assertEquals("e0_2:99", ((p_2) router.routeRequest(scope, new p_2("99", args))).m);
    o_2 plain = new o_2() {};
    // A request that is not a p_2 comes back itself, unrouted.
    assertSame(plain, router.routeRequest(scope, plain));
  }
}
