/*
 * Robolectric tests of the emoji editing support. They check EditorComponentHelper's wiring on
 * EditText, how EmojiTextWatcher reacts to each EmojiManager load state, span wrapping,
 * key-listener and input-connection wrapping, font load failure, and font results delivered
 * through a main-thread Handler. mgr installs a fake EmojiManager as the singleton; its process
 * call records "start-end " into log and clears the selection, so tests can check which ranges
 * were processed and whether the caller restores the selection. @After clears the singleton so no
 * test sees another's fake.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.*;
import android.text.*;
import android.text.method.*;
import android.util.AttributeSet;
import android.view.inputmethod.*;
import android.widget.EditText;
import com.privateworkspace.mobile.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    StringBuilder log = new StringBuilder();
    Context ctx = RuntimeEnvironment.getApplication();
    Handler hd = new Handler(Looper.getMainLooper());

    EmojiManager mgr(int state) {
        EmojiManager m = new EmojiManager() {
            @Override public CharSequence process(CharSequence t, int s, int e) {
                // Clearing the selection here lets enableBranches check that the caller restores
                // it afterwards.
                Selection.removeSelection((Spannable) t);
                log.append(s + "-" + e + " ");
                return t;
            }
        };
        m.loadState = state;
        // The fake becomes the shared instance that the editor code looks up.
        return EmojiManager.instance = m;
    }

    static EmojiTextWatcher watcher(EditorComponentHelper h) {
        // Reaches the watcher through the helper's callback owner, which is the inner
        // EditorComponentHelper.
        return (EmojiTextWatcher) ((EditorComponentHelper) ((CallbackBase) h.helper).owner).helper;
    }

    static AttributeSet on(String v) {
        // Builds an attribute set whose only entry is emojiCompatEnabled.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, v).build();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @After
    public void reset() { EmojiManager.instance = null; }

    @Test
    public void j17EditSupport() {
        EmojiManager m = mgr(0);
        EditText e = new EditText(ctx);
        var h = new EditorComponentHelper(e, 0);
        // The helper installs the shared EditableFactory on the EditText.
        assertSame(EditableFactory.instance, ReflectionHelpers.getField(e, "mEditableFactory"));
        e.append("a");
        // While loading (state 0), typing registers the watcher's initCallback with the manager.
        assertTrue(m.initCallbacks.contains(watcher(h).initCallback));
        EditText f = new EditText(ctx);
        Robolectric.setupActivity(Activity.class).setContentView(f);
        idle();
        f.setText("abc");
        h = new EditorComponentHelper(f, 1);
        m.loadState = 1;
        // Once the attribute disables it, appending d is not processed; re-enabling processes the
        // whole text "abcd" once, logging 0-4.
        h.applyAttributes(on("false"), 0);
        assertFalse(watcher(h).enabled);
        f.append("d");
        h.applyAttributes(on("true"), 0);
        assertEquals("0-4 ", log.toString());
    }

    @Test
    public void j18FontLoad() throws Exception {
        EmojiManager.init(ctx);
        EmojiManager m = EmojiManager.get();
        // Waits up to about 30 seconds for loading to leave state 0; under Robolectric it ends in
        // state 2 with the no-provider error.
        for (int i = 0; i < 3000 && m.getLoadState() == 0; i++) Thread.sleep(10);
        assertEquals(2, m.getLoadState());
        assertEquals("EmojiCompat font provider not available on this device.", m.loadError.getMessage());
    }

    @Test
    public void j19SpanFilter() {
        var h = new EditorComponentHelper(5);
        SpanInfo i = new SpanInfo();
        // On a plain String, applySpan creates a SpannableHolder and attaches a SpanWrapper
        // carrying the given info.
        assertTrue(h.applySpan("hello", 1, 3, i));
        Spannable s = ((SpannableHolder) h.getText()).spannable;
        SpanWrapper w = s.getSpans(0, 5, SpanWrapper.class)[0];
        assertSame(i, w.spanInfo);
        // The digits concatenate start 1, end 3 and flags 33.
        assertEquals("1333", "" + s.getSpanStart(w) + s.getSpanEnd(w) + s.getSpanFlags(w));
    }

    @Test
    public void j20Replies() {
        Object[] got = new Object[3];
        CallbackBase cb = new CallbackBase(0, null) {
            @Override public void onFontRetrieved(Typeface t) { got[0] = t; }
            @Override public void onFontFailed(int r) { got[1] = r; }
        };
        var r = new FontRequestResult();
        r.typeface = Typeface.DEFAULT;
        // The typeface is posted through the handler rather than delivered at once, and so is the
        // CallbackRunnable's result.
        new EditorComponentHelper(cb, 1, hd).onFontResult(r);
        var c = new CallbackRunnable();
        c.handler = hd;
        c.callable = () -> "x";
        c.callback = v -> got[2] = v;
        c.run();
        assertNull(got[0]);
        assertNull(got[2]);
        // Only after the looper idles do both callbacks receive their values.
        idle();
        assertSame(Typeface.DEFAULT, got[0]);
        assertEquals("x", got[2]);
    }

    @Test
    public void watcherStates() {
        // In state 2, typing registers no initCallback.
        EmojiManager m = mgr(2);
        EditText e = new EditText(ctx);
        EmojiTextWatcher w = watcher(new EditorComponentHelper(e, 0));
        e.append("ab");
        assertNull(w.initCallback);
        // State 3 registers one callback, and the next append in state 0 reuses it, so the manager
        // holds exactly one.
        m.loadState = 3;
        e.append("c");
        InitCallback ic = w.initCallback;
        m.loadState = 0;
        e.append("d");
        assertSame(ic, w.initCallback);
        assertEquals(1, m.initCallbacks.size());
        m.initCallbacks.clear();
        // In state 1, appending ef at offsets 4 to 6 and replacing offset 0 to 1 are processed.
        // The delete, the append while disabled, and the append with no manager instance are not,
        // giving "4-6 0-1 ".
        m.loadState = 1;
        e.append("ef");
        e.getText().delete(0, 1);
        e.getText().replace(0, 1, "X");
        w.enabled = false;
        e.append("f");
        w.enabled = true;
        EmojiManager.instance = null;
        e.append("h");
        assertEquals("4-6 0-1 ", log.toString());
        assertTrue(m.initCallbacks.isEmpty());
    }

    @Test
    public void enableBranches() {
        EmojiManager m = mgr(0);
        EditText e = new EditText(ctx);
        var h = new EditorComponentHelper(e, 1);
        e.setText("abc");
        // Disabling during loading registers no callback.
        h.setEmojiEnabled(false);
        assertTrue(m.initCallbacks.isEmpty());
        m.loadState = 1;
        // Enabling while the view is not attached yet processes nothing.
        h.setEmojiEnabled(true);
        assertEquals("", log.toString());
        Robolectric.setupActivity(Activity.class).setContentView(e);
        idle();
        // The selection 1 to 2 must come back after the fake process clears it.
        Selection.setSelection(e.getText(), 1, 2);
        h.setEmojiEnabled(false);
        // Together, the disable and the two null-attribute applies lead to a single process over
        // the whole text.
        h.applyAttributes(null, 0);
        h.applyAttributes(null, 0);
        assertEquals("0-3 ", log.toString());
        assertEquals(1, e.getSelectionStart());
        assertEquals(2, e.getSelectionEnd());
    }

    @Test
    public void keysAndConnection() {
        EditText e = new EditText(ctx);
        var h = new EditorComponentHelper(e, 0);
        KeyListener d = DigitsKeyListener.getInstance("01");
        // A digits-only listener is returned as is, while a text listener is wrapped once and not
        // again, and null passes through.
        assertSame(d, h.wrapKeyListener(d));
        KeyListener t = h.wrapKeyListener(TextKeyListener.getInstance());
        assertTrue(t instanceof KeyListenerWrapper);
        assertSame(t, h.wrapKeyListener(t));
        assertNull(h.wrapKeyListener(null));
        EditorInfo i = new EditorInfo();
        // A null connection stays null, a base connection is wrapped, and an existing wrapper is
        // returned unchanged.
        assertNull(h.createInputConnection(null, i));
        EmojiAwareInputConnection c = h.createInputConnection(new BaseInputConnection(e, true), i);
        assertNotNull(c);
        assertSame(c, h.createInputConnection(c, i));
    }

    @Test
    public void spanBranches() {
        var h = new EditorComponentHelper(5);
        SpanInfo i = new SpanInfo();
        // With flags 5, applySpan reports success but keeps no text.
        i.flags = 5;
        assertTrue(h.applySpan("ab", 0, 1, i));
        assertNull(h.getText());
        i.flags = 3;
        SpannableString s = new SpannableString("ab");
        // Once a spannable is held, a later span on plain text is added to that same spannable,
        // giving two wrappers.
        h.applySpan(s, 0, 1, i);
        h.applySpan("zz", 1, 2, i);
        assertSame(s, ((SpannableHolder) h.getText()).spannable);
        assertEquals(2, s.getSpans(0, 2, SpanWrapper.class).length);
    }

    @Test
    public void replyFailures() {
        // The "unset" marker shows that the callback did run, and received null, once the callable
        // threw.
        Object[] got = {null, "unset"};
        CallbackBase cb = new CallbackBase(0, null) {
            @Override public void onFontFailed(int r) { got[0] = r; }
        };
        var r = new FontRequestResult();
        // Result code 3 reaches onFontFailed unchanged after the looper idles.
        r.resultCode = 3;
        new EditorComponentHelper(cb, 1, hd).onFontResult(r);
        var c = new CallbackRunnable();
        c.handler = hd;
        c.callable = () -> { throw new Exception(); };
        c.callback = v -> got[1] = v;
        c.run();
        idle();
        assertEquals(3, got[0]);
        assertNull(got[1]);
    }
}
