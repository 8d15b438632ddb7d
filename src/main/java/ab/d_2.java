/*
 * Keeps the state of several unrelated helpers in one pair of fields, primary and secondary, whose
 * types depend on which constructor ran. The pairs are a file channel and its lock for locking
 * across processes, a Resources and package name for looking up strings by name, an EditText and
 * its EmojiEditTextHelper, a context wrapper and key for a cached content-provider query, two
 * providers for a factory, a handler map with a fallback for routing requests, or two atomic
 * counters. Each method casts the fields back to the types its matching constructor stored, so
 * calling it on an instance built by another constructor fails at runtime.
 */
package ab;

import aerobics.workout.home.R;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

import e1.q_2;

import h1.i_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import m3.c0_2;
import m3.d0_2;
import m3.e0_2;
import m3.f0_2;
import m3.g0_2;
import m3.k4_2;
import m3.l4_2;
import m3.m4_2;
import m3.o_2;
import m3.p_2;
import m3.t4_2;
import m3.t_2;
import m3.u_2;
import m3.v_2;
import m3.w4_2;
import m3.w_2;
import m3.z_2;

import r3.c7_2;

public class d_2<T> implements aa.a_2, t4_2 {

  /**
   * Not final, unlike secondary, and left null by the c7_2 constructor.
   */
  public Object primary;
  public final Object secondary;

  /**
   * Opens or creates the named file in the app's files directory and blocks until an exclusive
   * lock on it is held, returning an instance that owns both the channel and the lock until
   * release is called.
   */
  public static d_2 acquireLock(final Context context, final String cpLockName) {
    FileChannel channel = null;
    FileLock lock = null;
    try {
      final File lockFile = new File(context.getFilesDir(), cpLockName);
      channel = new RandomAccessFile(lockFile, "rw").getChannel();
      // lock() waits while another process holds the file; an overlapping lock already held in
      // this JVM throws OverlappingFileLockException instead.
      lock = channel.lock();
      return new d_2(channel, lock);
    } catch (final IOException | Error | OverlappingFileLockException e) {
      Log.e(
          "CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
      // Whatever was acquired before the failure is undone, lock first and then channel, and close
      // errors are swallowed so the null return is still reached.
      if (lock != null) {
        try {
          lock.release();
        } catch (final IOException ignored) {
        }
      }
      if (channel != null) {
        try {
          channel.close();
        } catch (final IOException ignored) {
        }
      }
      return null;
    }
  }

  public d_2(
      final FileChannel channel,
      final FileLock lock
  ) {
    primary = channel;
    secondary = lock;
  }

  /**
   * Removes the lock on the file.
   */
  public void release() {
    // The lock is released before its channel is closed; if release throws, the close is skipped
    // and the error is only logged.
    try {
      ((FileLock) secondary).release();
      ((FileChannel) primary).close();
    } catch (final IOException e) {
      Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
    }
  }

  public String getStringByName(String str) {
    // getIdentifier returns 0 when the package has no string with that name, and that case maps to
    // null.
    int resId = ((Resources) primary).getIdentifier(str, "string", (String) secondary);
    if (resId == 0) {
      return null;
    }
    return ((Resources) primary).getString(resId);
  }

  public InputConnection createInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
    EmojiEditTextHelper helper = (EmojiEditTextHelper) secondary;
    // A null connection gives null; otherwise the emoji helper wraps it.
    return inputConnection == null ? null : helper.onCreateInputConnection(inputConnection, outAttrs);
  }

  public d_2(EditText editText) {
    primary = editText;
    // One helper per EditText, used afterwards by the key listener, input connection and
    // enabled-state methods.
    secondary = new EmojiEditTextHelper(editText, false);
  }

  public KeyListener filterListener(KeyListener keyListener) {
    // Number key listeners are returned untouched, and any other listener is wrapped by the emoji
    // helper.
    return !(keyListener instanceof NumberKeyListener)
        ? ((EmojiEditTextHelper) secondary).getKeyListener(keyListener)
        : keyListener;
  }

  public void setEnabledState(boolean enabled) {
    ((EmojiEditTextHelper) secondary).setEnabled(enabled);
  }

  public void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray array = ((EditText) primary)
        .getContext()
        .obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttr, 0);
    boolean enabled;
    try {
      // Reads the boolean at styleable index 14 and defaults to true when the attribute is absent.
      enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
    } finally {
      // Recycled in finally, so the TypedArray is returned even if reading throws.
      array.recycle();
    }
    setEnabledState(enabled);
  }

  public d_2(c7_2 value) {
    // Only secondary is set, and primary stays null.
    secondary = value;
  }

  // Looks the key up in the shared cache first, then asks the content provider and caches the answer.
  @Override
  public Object a() {
    w4_2 wrappedContext = (w4_2) primary;
    String key = (String) secondary;
    ContentResolver cr = wrappedContext.a.getContentResolver();
    Uri uri = m4_2.a;
    Object token;
    String result;
    // The cache lives in static fields of m4_2, guarded by the m4_2 class lock, and the provider
    // query below runs after that lock is dropped.
    synchronized (m4_2.class) {
      // On first use the map is created and a content observer is registered on the uri, including
      // its descendants.
      if (m4_2.e == null) {
        m4_2.d.set(false);
        m4_2.e = new HashMap(16, 1.0f);
        m4_2.j = new Object();
        cr.registerContentObserver(m4_2.a, true, new k4_2());
      } else if (m4_2.d.getAndSet(false)) {
        m4_2.e.clear();
        m4_2.f.clear();
        m4_2.g.clear();
        m4_2.h.clear();
        m4_2.i.clear();
        m4_2.j = new Object();
      }
      // The token is captured under the lock and later handed to m4_2.a together with the key and
      // the value that was read.
      token = m4_2.j;
      result = null;
      // containsKey rather than get, so a cached null still counts as a hit and returns null
      // without querying.
      if (m4_2.e.containsKey(key)) {
        String str = (String) m4_2.e.get(key);
        if (str != null) {
          result = str;
        }
        return result;
      }
      int prefixCount = m4_2.k.length;
    }
    // The key is the only selection argument, passed with no selection string.
    Cursor cursor = cr.query(m4_2.a, null, null, new String[]{key}, null);
    if (cursor != null) {
      String value;
      try {
        if (!cursor.moveToFirst()) {
          // An empty cursor is cached as null for the key, and null is returned.
          m4_2.a(token, key, null);
          return result;
        }
        // The value is read from column 1 of the first row.
        value = cursor.getString(1);
      } finally {
        // Closed in finally, so the cursor is released on both the empty path and the found path.
        cursor.close();
      }
      if (value != null && value.equals(null)) {
        value = null;
      }
      m4_2.a(token, key, value);
      if (value != null) {
        result = value;
      }
      return result;
    }
    return result;
  }

  @Override
  public Object get() {
    // Both providers are resolved on every call and a new p2.g_2 is built each time; nothing is
    // kept.
    Context context = (Context) ((aa.a_2) primary).get();
    Object config = ((aa.a_2) secondary).get();
    return new p2.g_2(context, (p2.e_2) config);
  }

  public o_2 routeRequest(q_2 scope, o_2 value) {
    // l4_2.c runs on the scope first; a p_2 is then dispatched to the handler registered under its
    // m string, and any other value is returned unchanged.
    l4_2.c(scope);
    if (value instanceof p_2) {
      ArrayList list = ((p_2) value).n;
      String metadata = ((p_2) value).m;
      u_2 handler = ((Map<String, u_2>) primary).containsKey(metadata)
          ? ((Map<String, u_2>) primary).get(metadata)
          : (u_2) ((e0_2) secondary);
      return handler.a(metadata, scope, list);
    }
    return value;
  }

  public void register(u_2 handler) {
    // Each command is keyed by its number m, and a later handler with the same number overwrites
    // the earlier one.
    for (g0_2 command : (List<g0_2>) handler.a) {
      // For example, an m of 3 becomes the key "3", which routeRequest matches against p_2.m.
      String metadata = Integer.valueOf(command.m).toString();
      ((Map<String, u_2>) primary).put(metadata, handler);
    }
  }

  public d_2(aa.a_2 contextProvider, aa.a_2 configProvider) {
    primary = contextProvider;
    secondary = configProvider;
  }

  public d_2(w4_2 wrappedContext, String str) {
    primary = wrappedContext;
    secondary = str;
  }

  // Mode 8 holds a pair of counters; any other mode builds the handler registry.
  public d_2(int mode) {
    if (mode != 8) {
      primary = new HashMap();
      secondary = new e0_2();
      // Order of registration matters only when two handlers share a command number, since the
      // later put wins.
      register(new t_2());
      register(new v_2());
      register(new w_2());
      register(new z_2());
      register(new c0_2());
      register(new d0_2());
      register(new f0_2());
      return;
    }
    primary = new AtomicInteger();
    secondary = new AtomicInteger();
  }

  public d_2(za.z_2 result, Throwable th) {
    primary = result;
    secondary = th;
  }

  public d_2(i_2 source, List list) {
    // The list goes to primary and the source to secondary, the reverse of the parameter order.
    primary = list;
    secondary = source;
  }

  public d_2(Context context) {
    // A null context fails here with a NullPointerException.
    Objects.requireNonNull(context, "null reference");
    Resources resources = context.getResources();
    primary = resources;
    // The package name comes from a string resource that belongs to the app, so getStringByName
    // searches the package that owns that resource.
    secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
  }
}
