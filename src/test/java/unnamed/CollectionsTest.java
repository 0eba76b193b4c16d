/*
 * Unit tests for small collection, iterator, file and callback types. They cover MapStorage's
 * entrySet and keySet views, MapEntrySet over a SetStorage, how NodeIterator copes with nodes
 * removed mid-walk, and FileHeader's 24-byte round trip. They also cover back-event formatting,
 * thread helpers, a weak cache and popup callback forwarding. The helpers map, e, rm, list and
 * walk build fixtures; rm keeps the order the iterator depends on, notifying it before the node is
 * unlinked.
 */
package unnamed;

import static java.util.List.of;
import static org.junit.Assert.*;

import android.window.BackEvent;
import androidx.activity.OnBackPressedDispatcher;
import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.AbstractMap.SimpleEntry;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    /**
     * The arguments alternate key and value; an odd count reads past the end of the array and
     * throws.
     */
    static MapStorage map(Object... kv) {
        MapStorage m = new MapStorage();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Plain entries act as probes for contains and addAll on the entry views.
     */
    static SimpleEntry e(Object k, Object v) {
        return new SimpleEntry(k, v);
    }

    @Test
    public void mapViews() {
        MapStorage m = map("a", 1, "b", 2, "c", 3);
        Set es = m.entrySet(), ks = m.keySet();
        assertTrue(es.contains(e("a", 1)));
        // addAll writes through to the map: key a is updated to 9 and d is added, and it returns
        // true because a new key appeared.
        assertTrue(es.addAll(of(e("a", 9), e("d", 4))));
        assertEquals(9, m.get("a"));
        assertTrue(ks.remove("d"));
        assertTrue(ks.removeAll(of("c", "x")));
        // Keys keep insertion order, so after d and c go, a then b remain.
        assertArrayEquals(new Object[] {"a", "b"}, ks.toArray());
        // Equality and hashCode agree with a HashMap entry set holding the same pairs.
        assertEquals(new HashMap(m).entrySet(), es);
        assertEquals(new HashMap(m).entrySet().hashCode(), es.hashCode());
        assertTrue(ks.retainAll(of("b")));
        // retainAll on the key view removes a from the map's own keys list.
        assertEquals(of("b"), m.keys);
    }

    @Test
    public void mapViewBranches() {
        // A null value is stored as a real entry, so contains matches a→null but not a→2.
        MapStorage m = map("a", null, "b", 2);
        Set es = m.entrySet(), ks = m.keySet();
        assertTrue(es.contains(e("a", null)));
        assertFalse(es.contains(e("a", 2)));
        assertFalse(es.contains(e("x", null)));
        assertFalse(es.contains("a"));
        // Replacing only a value still writes through, but addAll returns false because no key was
        // added.
        assertFalse(es.addAll(of(e("b", 5))));
        assertEquals(5, m.get("b"));
        assertFalse(ks.remove("x"));
        assertFalse(ks.removeAll(of("x")));
        // retainAll returns false when every key is kept.
        assertFalse(ks.retainAll(of("a", "b")));
        assertTrue(ks.containsAll(of("a", "b")));
        assertFalse(ks.containsAll(of("a", "x")));
        // Key-view equality ignores order, and its hashCode equals that of a standard set with the
        // same keys.
        assertEquals(map("b", 5, "a", null).keySet(), ks);
        assertEquals(Set.of("a", "b").hashCode(), ks.hashCode());
        assertEquals(map("b", 5, "a", null).entrySet().hashCode(), es.hashCode());
        assertNotEquals(map("a", 1, "b", 5).entrySet(), es);
        // toArray fills a large enough array in place, returns it, and nulls the slot right after
        // the last key (index 2 for two keys); an empty String array yields a new String[].
        String[] big = {"", "", "", ""};
        assertSame(big, ks.toArray(big));
        assertNull(big[2]);
        assertEquals(String[].class, ks.toArray(new String[0]).getClass());
        Iterator it = es.iterator();
        Map.Entry x = (Map.Entry) it.next();
        // Entries handed out by the iterator are read-only, yet iterator.remove deletes the
        // current entry from the map.
        assertThrows(UnsupportedOperationException.class, () -> x.setValue(1));
        it.remove();
        assertEquals(e("b", 5), it.next());
        assertEquals(1, m.size());
        // These operations are not supported on the views and must throw.
        for (Runnable r : new Runnable[] {() -> es.add(x), () -> ks.add("c"), () -> ks.addAll(of("c")), () -> es.remove(x),
                () -> es.removeAll(of(x)), () -> es.retainAll(of(x)), () -> es.toArray(), () -> es.toArray(big)})
            assertThrows(UnsupportedOperationException.class, r::run);
        // Clearing the entry view empties the whole map, and so the key view too.
        es.clear();
        assertTrue(ks.isEmpty());
        SetStorage s = new SetStorage();
        // The second argument picks the view: 0 gives entries and 1 gives keys, both over the same
        // SetStorage.
        Set ss = new MapEntrySet(new CollectionHelper(s, 1), 0);
        assertTrue(ss.addAll(of(e("k", 1), e("j", 2))));
        // Adding an entry whose key already exists returns false.
        assertFalse(ss.addAll(of(e("k", 3))));
        // The entry j→j is reported present even though j was added with value 2.
        assertTrue(ss.contains(e("j", "j")));
        Set sk = new MapEntrySet(new CollectionHelper(s, 1), 1);
        assertTrue(sk.remove("k"));
        assertEquals(Set.of("j"), sk);
    }

    /**
     * The iterator is notified before its links change, so it can still read the node's
     * neighbours.
     */
    static void rm(NodeIterator i, ListNode n) {
        i.onNodeRemoved(n);
        if (n.previous != null) n.previous.next = n.next;
        if (n.next != null) n.next.previous = n.previous;
    }

    /**
     * Builds five doubly linked nodes keyed 0 to 4, each linked to its neighbours.
     */
    static ListNode[] list() {
        ListNode[] n = new ListNode[5];
        for (int i = 0; i < 5; i++) n[i] = new ListNode(i, null);
        for (int i = 1; i < 5; i++) {
            n[i].previous = n[i - 1];
            n[i - 1].next = n[i];
        }
        return n;
    }

    static List walk(Iterator it) {
        List l = new ArrayList();
        // Each remaining node contributes only its key, which gives a compact list to compare.
        it.forEachRemaining(x -> l.add(((ListNode) x).key));
        return l;
    }

    @Test
    public void nodeIterator() {
        ListNode[] n = list();
        // Direction 0 walks forward from n0 to n3. After n0 is returned, removing n3, n1 and n0
        // leaves only 2, because the end steps back to n2.
        NodeIterator f = new NodeIterator(n[0], n[3], 0);
        assertSame(n[0], f.next());
        rm(f, n[3]);
        rm(f, n[1]);
        rm(f, n[0]);
        assertEquals(of(2), walk(f));
        n = list();
        // Direction 1 walks backward from n4 to n0; removing n3 and n1 mid-walk leaves 2 then 0.
        NodeIterator r = new NodeIterator(n[4], n[0], 1);
        assertSame(n[4], r.next());
        rm(r, n[3]);
        rm(r, n[1]);
        assertEquals(of(2, 0), walk(r));
    }

    @Test
    public void nodeIteratorBranches() {
        ListNode[] n = list();
        // When the start node is also the end and it is removed, nothing remains.
        NodeIterator i = new NodeIterator(n[1], n[1], 0);
        rm(i, n[1]);
        assertFalse(i.hasNext());
        n = list();
        // Removing the end n0 moves the end to n1, and removing the unvisited start n3 moves the
        // start to n2, giving 2 then 1.
        i = new NodeIterator(n[3], n[0], 1);
        rm(i, n[0]);
        rm(i, n[3]);
        assertEquals(of(2, 1), walk(i));
        // With a null end, only the start node is returned, even though n4 still links back to n2.
        assertEquals(of(4), walk(new NodeIterator(n[4], null, 1)));
    }

    @Test
    public void fileHeader() throws Exception {
        File f = File.createTempFile("hdr", null);
        f.deleteOnExit();
        FileHeader h = new FileHeader(1, 2, 3, 4);
        // Writing four values produces a 24-byte file that reads back equal, with an equal hash.
        h.write(f);
        assertEquals(24, f.length());
        assertEquals(h, FileHeader.read(f));
        assertEquals(h.hashCode(), FileHeader.read(f).hashCode());
        // A 20-byte file is too short for a header, so read throws EOFException.
        Files.write(f.toPath(), new byte[20]);
        assertThrows(EOFException.class, () -> FileHeader.read(f));
        assertNotEquals(h, new FileHeader(1, 2, 3, 5));
    }

    @Test
    public void smallTypes() {
        // EDGE_RIGHT prints as swipeEdge=1, and every float keeps its value in the text.
        assertEquals("BackEventCompat{touchX=1.5, touchY=2.0, progress=0.25, swipeEdge=1}",
                new BackEventData(new BackEvent(1.5f, 2f, 0.25f, BackEvent.EDGE_RIGHT)).toString());
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7}, LifecycleSwitchMap.eventSwitchMap);
        OnBackPressedDispatcher d = new OnBackPressedDispatcher();
        // Two references with different first arguments on the same dispatcher each bump updates
        // once when invoked, giving 2.
        UpdateCallbacksReference u = new UpdateCallbacksReference(0, d), v = new UpdateCallbacksReference(1, d);
        assertSame(UnitValue.INSTANCE, u.invoke());
        v.invoke();
        assertEquals(2, d.updates);
        // Equality depends on the dispatcher and not on the first argument, and it differs for any
        // other dispatcher or type.
        assertEquals(u, v);
        assertEquals(u.hashCode(), v.hashCode());
        assertNotEquals(u, new UpdateCallbacksReference(0, new OnBackPressedDispatcher()));
        assertNotEquals(u, d);
        assertEquals("function updateEnabledCallbacks (Kotlin reflection is not available)", u.toString());
    }

    @Test
    public void threads() throws Exception {
        Thread t0 = Thread.currentThread();
        FutureTask<Thread> t = new FutureTask<>(Thread::currentThread);
        // ThreadExecutor runs the task on a thread other than the caller's.
        new ThreadExecutor().execute(t);
        assertNotSame(t0, t.get());
        Thread p = new PoolThreadFactory().newThread(() -> {});
        assertTrue(p instanceof PoolThread);
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomSource().getRandom());
        Object k = new Object();
        // The entry survives a gc because k is still strongly held; it is removed afterwards so
        // the static cache holds nothing for other tests.
        WeakCache.weakCache.put(k, 1);
        System.gc();
        assertEquals(1, WeakCache.weakCache.get(k));
        WeakCache.weakCache.remove(k);
    }

    @Test
    public void popupCallbacks() {
        PopupOwner o = new PopupOwner();
        CallbackBase c = new ProgressForwarder(o);
        // ProgressForwarder routes the changed, removed and progress callbacks into the owner's
        // fields.
        c.onItemChanged(3);
        c.onItemRemoved(5);
        c.onProgress(2, 0.5f);
        assertArrayEquals(new float[] {3, 5, 2, 0.5f}, new float[] {o.changedIndex, o.removedIndex, o.progressIndex, o.progress}, 0);
        PopupOwner q = new PopupOwner();
        // The plain adapter's onProgress leaves progressIndex at -1.
        new PopupCallbackAdapter(q).onProgress(1, 1);
        assertEquals(-1, q.progressIndex);
    }
}
