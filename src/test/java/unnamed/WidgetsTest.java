/*
 * Robolectric tests for the spinner's dropdown popup, nested-scroll dispatch to three kinds of
 * parent, action-mode prepare and destroy, progress drawables read from attributes, inset
 * shrinking and small compat helpers. JUnit builds a fresh instance for each test, so the activity
 * a, the menu slots m and the counter n start anew. The class is its own ActionMode.Callback, and
 * bar's onAnimationsFinished also bumps n, so the action-mode tests read n to see which callbacks
 * ran and in what order. Time moves only through idle, which drives the paused main looper.
 */
package unnamed;

import static android.view.MotionEvent.obtain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PopupWindowHelper.*;

import android.R;
import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.core.widget.NestedScrollView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.*;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest implements ActionMode.Callback {
  Activity a = Robolectric.buildActivity(Activity.class).setup().get();
  Menu[] m = new Menu[2];
  int n;

  /**
   * Advances the main looper's clock by ms and runs each task due by then; idle(0) runs only what
   * is already due.
   */
  static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /**
   * The spinner is installed 200 px wide with wrap-content height, so the width arithmetic in the
   * tests below starts from 200; idle(0) lets layout run before anything is measured.
   */
  CompatSpinner spin(String... v) {
    CompatSpinner s = new CompatSpinner(a, null);
    s.setAdapter(new ArrayAdapter<>(a, R.layout.simple_spinner_dropdown_item, v));
    a.setContentView(s, new FrameLayout.LayoutParams(200, -2));
    idle(0);
    return s;
  }

  /**
   * The returned list's root view is the dropdown window's decor, which the tests use for touches
   * and window layout params.
   */
  static ListView open(CompatSpinner s) {
    s.performClick();
    idle(0);
    return s.popup.getListView();
  }

  @Test public void spinnerDropDown() {
    CompatSpinner s = spin("a", "b", "c");
    s.setSelection(1);
    ListView l = open(s);
    int[] p = new int[2];
    s.getLocationInWindow(p);
    // The window's top y equals the spinner's bottom in window coordinates, so the list opens
    // right under it, with the current selection (1) checked.
    assertEquals(p[1] + s.getHeight(), ((WindowManager.LayoutParams) l.getRootView().getLayoutParams()).y);
    assertEquals(1, l.getCheckedItemPosition());
    l.performItemClick(l.getChildAt(2), 2, 2);
    assertEquals(2, s.getSelectedItemPosition());
    assertFalse(s.popup.isShowing());
  }

  @Test public void heldPress() {
    CompatSpinner s = spin("a", "b", "c");
    ListPopupBase p = s.popup;
    View d = open(s).getRootView();
    // Action 0 is ACTION_DOWN; a held press dismisses after exactly 250 ms: still showing at 249,
    // gone at 250.
    d.dispatchTouchEvent(obtain(0, 0, 0, 5, 5, 0));
    idle(249);
    assertTrue(p.isShowing());
    idle(1);
    assertFalse(p.isShowing());
    d = open(s).getRootView();
    d.dispatchTouchEvent(obtain(0, 0, 0, 5, 5, 0));
    // A down queues dismissRunnable and the following ACTION_UP (action 1) removes it, so a
    // released press never dismisses.
    assertTrue(p.handler.hasCallbacks(p.dismissRunnable));
    d.dispatchTouchEvent(obtain(0, 0, 1, 5, 5, 0));
    assertFalse(p.handler.hasCallbacks(p.dismissRunnable));
  }

  @Test public void dropDownWidths() {
    CompatSpinner s = spin("x".repeat(400));
    SpinnerPopupWindow p = s.popup;
    // The inset drawable pads 8 px on each side, so each expected width is the content width plus
    // 16.
    p.popup.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(), 8));
    s.setPadding(20, 0, 30, 0);
    p.computeDropDownLayout();
    // The 400-character item wants more room than exists, so the width stops at 320, the width of
    // Robolectric's default screen; offset 12 plus the 8 px inset puts the content at x 20, the
    // spinner's left padding.
    assertEquals(320, p.dropDownWidth);
    assertEquals(12, p.dropDownHorizontalOffset);
    s.dropDownWidth = -1;
    p.computeDropDownLayout();
    // Match-parent (-1) fills the spinner's inner width: 200 − 20 − 30 = 150, plus 16 gives 166.
    assertEquals(166, p.dropDownWidth);
    s.dropDownWidth = 90;
    a.getApplicationInfo().flags |= 1 << 22; // supportsRtl
    // Layout direction 1 is RTL, which only takes effect because supportsRtl was set above.
    s.setLayoutDirection(1);
    idle(0);
    p.setHorizontalOffset(5);
    p.computeDropDownLayout();
    assertEquals(106, p.dropDownWidth);
    // 90 px plus 16 gives 106. Mirrored for RTL: the popup's right edge is 67 + 106 = 173, or 165
    // inside the inset, which is the spinner's inner right edge (170) moved left by the offset of
    // 5.
    assertEquals(67, p.dropDownHorizontalOffset);
  }

  @Test public void dropDownSizeAndPlace() {
    CompatSpinner s = new CompatSpinner(a, Robolectric.buildAttributeSet().addAttribute(R.attr.dropDownWidth, "222px").build());
    assertEquals(222, s.dropDownWidth);
    s = spin("a", "b", "c", "d");
    s.setDropDownWidth(222);
    s.popup.popup.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(), 8));
    ListView l = open(s);
    View d = l.getRootView();
    // Window width is the 222 px drop-down width plus 16 of inset, height the list plus 16, and
    // the list ends at its fourth row's bottom, so it is sized exactly to its rows.
    assertEquals(238, d.getWidth());
    assertEquals(l.getHeight() + 16, d.getHeight());
    assertEquals(l.getHeight(), l.getChildAt(3).getBottom());
    s.popup.dismiss();
    a.getApplicationInfo().flags |= 1 << 22; // supportsRtl
    s.setDropDownWidth(-2);
    s.setLayoutDirection(1);
    s.setPadding(20, 0, 30, 0);
    s.setX(100);
    idle(0);
    int[] p = new int[2];
    s.getLocationInWindow(p);
    open(s);
    WindowManager.LayoutParams w = (WindowManager.LayoutParams) s.popup.getListView().getRootView().getLayoutParams();
    // Wrap-content with short items gives 150 + 16 = 166; x + 12 puts the popup's right edge at
    // 178, which is 170 inside the 8 px inset, the spinner's inner right edge.
    assertEquals(p[0] + 12, w.x);
    assertEquals(166, w.width);
  }

  /**
   * Parent with only the five-argument callback; it stores unconsumed dy in g[0].
   */
  static class P extends FrameLayout {
    int[] g = new int[2];
    P(Activity c) { super(c); }
    public void onNestedScroll(View t, int x, int y, int ux, int uy) { g[0] = uy; }
  }

  /**
   * Adds the typed callback, which stores the type in g[1].
   */
  static class T extends P implements TypedNestedParent {
    T(Activity c) { super(c); }
    public void onNestedScroll(View t, int x, int y, int ux, int uy, int ty) { g[1] = ty; }
  }

  static class C extends P implements ConsumingNestedParent {
    C(Activity c) { super(c); }
    public void onNestedScroll(View t, int x, int y, int ux, int uy, int ty, int[] c) {
      // Takes half the unconsumed dy and moves the child up by that much, so the helper sees the
      // view shift in the window.
      c[1] += uy / 2;
      t.offsetTopAndBottom(-uy / 2);
    }
  }

  @Test public void nestedScroll() {
    NestedScrollView v = new NestedScrollView(a);
    C c = new C(a);
    c.addView(v);
    a.setContentView(c);
    NestedScrollHelper h = new NestedScrollHelper(v);
    h.nestedScrollingEnabled = true;
    int[] u = new int[2], o = new int[2];
    // startParent receives type-0 dispatches and endParent type-1 ones, as the calls below show.
    h.startParent = c;
    // Of 10 px unconsumed, C takes 5, reported in u; its −5 move of the view comes back in o.
    assertTrue(h.dispatchNestedScroll(0, 1, 0, 10, o, 0, u));
    assertArrayEquals(new int[] {0, 5}, u);
    assertArrayEquals(new int[] {0, -5}, o);
    T t;
    h.endParent = t = new T(a);
    assertTrue(h.dispatchNestedScroll(0, 1, 3, 10, null, 1, null));
    assertEquals(1, t.g[1]);
    P p = new P(a);
    h.startParent = p;
    // P has no typed callback, so this type-0 call lands in its five-argument one with dy 10; with
    // no consumed array passed, offsetBuffer ends as the whole unconsumed 3 and 10.
    assertTrue(h.dispatchNestedScroll(0, 1, 3, 10, null, 0, null));
    assertEquals(10, p.g[0]);
    assertArrayEquals(new int[] {3, 10}, h.offsetBuffer);
  }

  @Test public void nestedBranches() {
    NestedScrollHelper h = new NestedScrollHelper(new NestedScrollView(a));
    P p = new P(a);
    h.startParent = h.endParent = p;
    assertFalse(h.dispatchNestedScroll(0, 1, 0, 0, null, 0, null));
    h.nestedScrollingEnabled = true;
    // Type 2 has no parent slot, so nothing is dispatched.
    assertFalse(h.dispatchNestedScroll(0, 1, 0, 0, null, 2, null));
    int[] o = {7, 7};
    // All deltas zero: returns false and zeroes the caller's offset array.
    assertFalse(h.dispatchNestedScroll(0, 0, 0, 0, o, 0, null));
    assertArrayEquals(new int[2], o);
    // A type-1 call does not reach P's untyped callback (g[0] stays 0), yet it returns true and
    // offsetBuffer[1] becomes 4.
    assertTrue(h.dispatchNestedScroll(0, 1, 0, 4, null, 1, null));
    assertEquals(0, p.g[0]);
    assertEquals(4, h.offsetBuffer[1]);
  }

  public boolean onCreateActionMode(ActionMode x, Menu y) { return false; }
  /**
   * Each prepare stores its menu in the next slot; m holds two, matching the two prepares in
   * actionMode.
   */
  public boolean onPrepareActionMode(ActionMode x, Menu y) { m[n++] = y; return true; }
  public boolean onActionItemClicked(ActionMode x, MenuItem y) { return false; }
  public void onDestroyActionMode(ActionMode x) { n = 9; }

  static class M extends RoboMenu implements MenuImpl {}

  EditorComponentHelper mode(ActionBarPresenter p) {
    p.decorViewGroup = new FrameLayout(a);
    p.window = a.getWindow();
    return new EditorComponentHelper(p, new ActionModeCallbackHolder(a, this));
  }

  ActionBarPresenter bar = new ActionBarPresenter() {
    public void onAnimationsFinished() { n++; }
  };

  @Test public void actionMode() {
    View v = bar.actionView = new View(a);
    a.setContentView(v);
    EditorComponentHelper h = mode(bar);
    M x = new M();
    assertTrue(h.onPrepareActionMode(null, x));
    h.onPrepareActionMode(null, x);
    // Both prepares receive the same MenuWrapper around x, so the wrapper is reused, not rebuilt
    // per call.
    assertSame(m[0], m[1]);
    assertSame(x, ((MenuWrapper) m[0]).menu);
    h.onDestroyActionMode(null);
    // 9 from onDestroyActionMode and then 1 from onAnimationsFinished, both before destroy
    // returns; the reverse order would leave 9.
    assertEquals(10, n);
    idle(1000);
    assertEquals(0, v.getAlpha(), 0);
    assertEquals(View.GONE, v.getVisibility());
    assertNull(bar.currentAnimator);
  }

  @Test public void destroyBranches() {
    // A hide that would set n to 5 is queued for 50 ms; n is still 10 after 100 ms, so destroy
    // removed it before it ran.
    bar.pendingHide = bar.hideRunnable = () -> n = 5;
    a.getWindow().getDecorView().postDelayed(bar.hideRunnable, 50);
    mode(bar).onDestroyActionMode(null);
    idle(100);
    assertEquals(10, n);
  }

  EditorComponentHelper apply(int attr, String res, SeekBar b) {
    EditorComponentHelper h = new EditorComponentHelper(b);
    h.applyAttributes(Robolectric.buildAttributeSet().addAttribute(attr, "@android:drawable/" + res).build(), 0);
    return h;
  }

  @Test public void progressDrawables() {
    SeekBar b = new SeekBar(a);
    apply(R.attr.progressDrawable, "ratingbar_material", b);
    LayerDrawable l = (LayerDrawable) b.getProgressDrawable();
    // Progress layers become ClipDrawables, and the bitmap background a ShapeDrawable painted with
    // a BitmapShader.
    assertTrue(l.findDrawableByLayerId(R.id.progress) instanceof ClipDrawable);
    assertTrue(l.findDrawableByLayerId(R.id.secondaryProgress) instanceof ClipDrawable);
    ShapeDrawable s = (ShapeDrawable) l.findDrawableByLayerId(R.id.background);
    assertTrue(s.getPaint().getShader() instanceof BitmapShader);
  }

  @Test public void drawableBranches() {
    SeekBar b = new SeekBar(a);
    EditorComponentHelper h = apply(R.attr.indeterminateDrawable, "progress_indeterminate_horizontal", b);
    AnimationDrawable d = (AnimationDrawable) b.getIndeterminateDrawable();
    assertEquals(3, d.getNumberOfFrames());
    // Frame 2 became a ClipDrawable at level 10000, the maximum, so it shows unclipped.
    assertEquals(10000, ((ClipDrawable) d.getFrame(2)).getLevel());
    Object f = h.helper;
    Drawable c = new ColorDrawable();
    // A non-bitmap drawable comes back unchanged; a bitmap with false becomes a ShapeDrawable, and
    // neither call replaces h.helper.
    assertSame(c, h.wrapDrawable(c, true));
    Bitmap x = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    assertTrue(h.wrapDrawable(new BitmapDrawable(null, x), false) instanceof ShapeDrawable);
    assertSame(f, h.helper);
  }

  @Test public void insets() {
    WindowInsets w = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build();
    WindowInsets r = InsetsCompat.wrap(w, null).impl.inset(1, 2, 3, 4).impl.platformInsets;
    // Each side shrinks by its amount: 10−1, 20−2, 30−3, 40−4.
    assertEquals(Insets.of(9, 18, 27, 36), r.getSystemWindowInsets());
  }

  @Test public void wrappers() {
    MenuItem i = new RoboMenuItem();
    MenuItem[] g = new MenuItem[1];
    MenuItemExpandListenerWrapper e = new MenuItemExpandListenerWrapper(new MenuWrapper(a, new M()), new MenuItem.OnActionExpandListener() {
      public boolean onMenuItemActionExpand(MenuItem x) { g[0] = x; return true; }
      public boolean onMenuItemActionCollapse(MenuItem x) { return false; }
    });
    assertTrue(e.onMenuItemActionExpand(i));
    assertSame(i, g[0]);
    assertFalse(e.onMenuItemActionCollapse(i));
    SearchView v = new SearchView(a);
    assertSame(v, new ActionViewWrapper(v).getChildAt(0));
    PopupWindow p = new AnchoredPopupWindow(a, null, 0, 0);
    setOverlapAnchorCompat(p, true);
    setWindowLayoutTypeCompat(p, 1002);
    assertTrue(isOverlapAnchorCompat(p));
    assertEquals(1002, getWindowLayoutTypeCompat(p));
    ListView l = new ListView(a);
    AbsListViewCompat.setSelectedChildEnabled(l, false);
    assertFalse(AbsListViewCompat.isSelectedChildEnabled(l));
    assertSame(a.getOnBackInvokedDispatcher(), BackDispatcherCompat.getBackDispatcher(a));
  }
}
