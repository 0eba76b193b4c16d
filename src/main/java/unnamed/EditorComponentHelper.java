/*
 * Serves several unrelated jobs from one class. Each constructor fixes mode and decides what owner
 * and helper hold, and methods cast those fields to the types their job needs, so a method used on
 * an instance built for another job fails at a cast. The activity constructor pairs a GoBackend
 * with a TunnelHandle for connect and disconnect. The no-argument constructor collects peers for
 * parseConfig, and the private-key constructor derives and stores the matching public key. The
 * seek-bar and EditText constructors back applyAttributes, wrapDrawable and the emoji methods, and
 * the presenter constructor backs the action-mode callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import com.privateworkspace.mobile.MainActivity;
import com.privateworkspace.mobile.R;
import com.wireguard.android.backend.GoBackend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EditorComponentHelper implements SpanInputFilter {
    /**
     * applyAttributes reads index 0 as the indeterminate drawable and index 1 as the progress
     * drawable.
     */
    public static final int[] indeterminateAndProgressAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * Set once by a constructor. applyAttributes uses 0 for the seek-bar path and treats any other
     * value as the EditText emoji path.
     */
    public final int mode;
    /**
     * What it holds depends on the constructor. applySpan creates a span holder here when it is
     * null.
     */
    public Object owner;
    /**
     * What it holds depends on the constructor. wrapDrawable stores the first bitmap it sees here
     * when it is null.
     */
    public Object helper;

    public EditorComponentHelper(Object owner, int mode, Object helper) {
        this.mode = mode;
        this.owner = owner;
        this.helper = helper;
    }

    /**
     * owner is a GoBackend on the application context. helper is the single TunnelHandle whose
     * identity connect and disconnect compare against backend.currentTunnel.
     */
    public EditorComponentHelper(MainActivity activity) {
        this.mode = 9;
        this.helper = new TunnelHandle(11);
        this.owner = new GoBackend(activity.getApplicationContext());
    }

    /**
     * Leaves owner and helper null, so applySpan builds its holder on first use.
     */
    public EditorComponentHelper(int mode) {
        this.mode = mode;
    }

    public EditorComponentHelper(AbsSeekBar progressBar) {
        this.mode = 0;
        this.owner = progressBar;
    }

    /**
     * Mode 7 attaches an emoji text watcher and installs a shared editable factory. Any other mode
     * only wraps the EditText in a CallbackBase kept in helper.
     */
    public EditorComponentHelper(EditText editText, int mode) {
        this.mode = mode;
        switch (mode) {
            default: {
                this.owner = editText;
                this.helper = new CallbackBase(editText);
                break;
            }
            case 7: {
                this.owner = editText;
                EmojiTextWatcher emojiTextWatcher = new EmojiTextWatcher(editText);
                this.helper = emojiTextWatcher;
                editText.addTextChangedListener(emojiTextWatcher);
                if (EditableFactory.instance == null) {
                    synchronized (EditableFactory.lock) {
                        // Checked again under the lock, so concurrent first callers create only
                        // one factory; later callers skip the lock entirely.
                        if (EditableFactory.instance == null) {
                            EditableFactory editableFactory = new EditableFactory();
                            try {
                                // A failed class lookup is swallowed, and the factory is still
                                // published with changeWatcherClass unset.
                                EditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                            }
                            catch (Throwable throwable) {}
                            EditableFactory.instance = editableFactory;
                        }
                    }
                }
                // Every mode-7 EditText receives the same factory instance.
                editText.setEditableFactory(EditableFactory.instance);
            }
        }
    }

    public EditorComponentHelper() {
        this.mode = 6;
        // parseConfig appends each parsed peer to this list.
        this.owner = new ArrayList<>();
    }

    public EditorComponentHelper(ActionBarPresenter presenter, ActionModeCallbackHolder menuCallback) {
        this.mode = 2;
        this.helper = presenter;
        this.owner = menuCallback;
    }

    /**
     * Derives the 32-byte public key for the given private key; owner keeps the private key and
     * helper the new public key. The scalar is a copy, so clampAndMultiply can work on it without
     * touching privateKey.bytes.
     */
    public EditorComponentHelper(Base64Bytes privateKey) {
        this.mode = 10;
        this.owner = privateKey;
        byte[] publicKey = new byte[32];
        byte[] keyBytes = privateKey.bytes;
        byte[] scalar = Arrays.copyOf(keyBytes, keyBytes.length);
        CurveField field = new CurveField();
        int[] z2 = field.z2;
        int[] z3 = field.z3;
        int[] x2 = field.x2;
        int[] x1 = field.x1;
        try {
            int i = 0;
            // Ladder start values: x1 and x3 hold 9, x2 and z3 hold 1, and z2 holds 0.
            Arrays.fill(x1, 0);
            x1[0] = 9;
            Arrays.fill(x2, 0);
            x2[0] = 1;
            Arrays.fill(z2, 0);
            System.arraycopy(x1, 0, field.x3, 0, x1.length);
            Arrays.fill(z3, 0);
            z3[0] = 1;
            field.clampAndMultiply(scalar);
            // invert and multiply leave the finished value in x2, which the loop below packs
            // little-endian.
            field.invert(z3, z2);
            field.multiply(x2, x2, z3);

            // Empacota os limbs de 26 bits em 32 bytes
            for (; i < 32; ++i) {
                // Byte i starts at bit 8i. For i = 1, bit 8 falls in limb 0 at shift 8, and one
                // limb suffices. For i = 3, bit 24 falls in limb 0 at shift 24; only 2 bits remain
                // in that limb, so the else branch takes the rest from limb 1 shifted left by 2.
                int shift = i * 8 % 26;
                int limb = i * 8 / 26;
                // A shift of 18 or less leaves all 8 bits inside one 26-bit limb.
                if (shift <= 18) {
                    publicKey[i] = (byte)(x2[limb] >> shift);
                }
                else {
                    // The byte cast keeps only the low 8 bits, which drops the higher limb bits
                    // carried along. Byte 29 reads limb 9, so x2 needs at least 10 limbs.
                    publicKey[i] = (byte)(x2[limb] >> shift | x2[limb + 1] << 26 - shift);
                }
            }
        }
        finally {
            // Runs in finally, so the field is cleared even when the ladder throws.
            field.clear();
        }

        this.helper = new Base64Bytes(publicKey);
    }

    /**
     * Always calls disconnect first, so a tunnel already on this handle goes down before the new
     * configuration. Decoding peer.publicKey up front makes a malformed key throw FormatException
     * before any text is built. Both methods are synchronized on this instance, so they never
     * interleave.
     */
    public synchronized void connect(EditorComponentHelper config, PeerConfig peer) throws FormatException, IOException, ConfigParseException {
        this.disconnect();
        Base64Bytes.fromBase64(peer.publicKey);

        // The private key comes from config.owner, so config must come from the private-key
        // constructor. AllowedIPs routes every IPv4 and IPv6 address through the tunnel, with a
        // fixed MTU of 1280 and a 25-second keepalive.
        String content = "[Interface]\n" +
                "PrivateKey = " + ((Base64Bytes)config.owner).toBase64() + "\n" +
                "Address = " + peer.address + "\n" +
                "DNS = " + peer.dns + "\n" +
                "MTU = 1280\n\n" +
                "[Peer]\n" +
                "PublicKey = " + peer.publicKey + "\n" +
                "AllowedIPs = 0.0.0.0/0, ::/0\n" +
                "Endpoint = " + peer.endpoint + "\n" +
                "PersistentKeepalive = 25\n";

        ConfigSource source = ConfigSource.fromStream(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));

        GoBackend backend = (GoBackend)this.owner;
        TunnelHandle tunnel = (TunnelHandle)this.helper;

        // Success needs both a return of 3 and backend.currentTunnel pointing at this tunnel handle.
        // Anything else falls through to cleanup and the exception.
        int state = backend.setState(3, source, tunnel);
        if (state == 3 && backend.currentTunnel == tunnel) {
            return;
        }

        // Any failure, including a mismatched currentTunnel, requests state 1 for this handle, the
        // same call disconnect makes. Errors from that call are ignored, so the caller always sees
        // the IllegalStateException below.
        try {
            backend.setState(1, null, tunnel);
        } catch (Exception ignored) {}

        throw new IllegalStateException("A VPN integrada não conseguiu conectar.");
    }


    @Override
    public Object getText() {
        // Returns the holder applySpan creates lazily; before that, it returns whatever the
        // constructor put in owner.
        return (SpannableHolder) this.owner;
    }

    /**
     * Nothing happens unless backend.currentTunnel is this tunnel handle.
     */
    public synchronized void disconnect() {
        GoBackend backend = (GoBackend)this.owner;
        TunnelHandle tunnel = (TunnelHandle)this.helper;

        if (backend.currentTunnel == tunnel) {
            backend.setState(1, null, tunnel);
        }
    }

    /**
     * Number key listeners and listeners that are already wrapped come back unchanged, so nothing
     * is wrapped twice. Null stays null, and anything else gets a KeyListenerWrapper.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        if (keyListener instanceof KeyListenerWrapper) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        return new KeyListenerWrapper(keyListener);
    }

    public void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        switch (this.mode) {
            default: {
                // Reads emojiCompatEnabled for the EditText and treats a missing attribute as
                // enabled.
                TypedArray typedArray = ((EditText)this.owner).getContext().obtainStyledAttributes(attributeSet, StyleableAttrs.EMOJI_ATTRS, defStyleAttr, 0);
                boolean enabled = true;
                try {
                    if (typedArray.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                        enabled = typedArray.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
                    }
                }
                finally {
                    // Recycled in finally, so the TypedArray is released even if reading the
                    // boolean throws.
                    typedArray.recycle();
                }
                this.setEmojiEnabled(enabled);
                break;
            }
            case 0: {
                AbsSeekBar absSeekBar = (AbsSeekBar) this.owner;
                StyledAttributes tintTypedArray = StyledAttributes.obtain(absSeekBar.getContext(), attributeSet, indeterminateAndProgressAttrs, defStyleAttr);
                Drawable indeterminateDrawable = tintTypedArray.getDrawable(0);
                if (indeterminateDrawable != null) {
                    // Each frame becomes a clipped bitmap shape set to level 10000, the
                    // ClipDrawable maximum, so it shows in full. The one-shot flag and each
                    // frame's duration are copied across.
                    if (indeterminateDrawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable)indeterminateDrawable;
                        int frameCount = animationDrawable.getNumberOfFrames();
                        AnimationDrawable wrappedAnimation = new AnimationDrawable();
                        wrappedAnimation.setOneShot(animationDrawable.isOneShot());
                        for (int i = 0; i < frameCount; ++i) {
                            Drawable wrappedDrawable = this.wrapDrawable(animationDrawable.getFrame(i), true);
                            wrappedDrawable.setLevel(10000);
                            wrappedAnimation.addFrame(wrappedDrawable, animationDrawable.getDuration(i));
                        }
                        wrappedAnimation.setLevel(10000);
                        indeterminateDrawable = wrappedAnimation;
                    }
                    absSeekBar.setIndeterminateDrawable(indeterminateDrawable);
                }
                Drawable progressDrawable = tintTypedArray.getDrawable(1);
                if (progressDrawable != null) {
                    absSeekBar.setProgressDrawable(this.wrapDrawable(progressDrawable, false));
                }
                // Recycled only after both drawables have been read.
                tintTypedArray.recycle();
                break;
            }
        }
    }

    /**
     * Returns null for a null connection and passes through one that is already an
     * EmojiAwareInputConnection, so wrapping happens at most once. Otherwise it wraps the
     * connection for the EditText held by the helper inside this instance's CallbackBase.
     */
    public EmojiAwareInputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        CallbackBase callbackBase = (CallbackBase) this.helper;
        InputConnection connection;
        if (inputConnection == null) {
            connection = null;
        } else {
            EditorComponentHelper inner = (EditorComponentHelper) callbackBase.owner;
            connection = inputConnection;
            if (!(inputConnection instanceof EmojiAwareInputConnection)) {
                connection = new EmojiAwareInputConnection(editorInfo, inputConnection, (EditText) inner.owner);
            }
        }
        return (EmojiAwareInputConnection) connection;
    }

    /**
     * Forwards the destroy to the wrapped callback first, then tears down the presenter's UI: it
     * drops a pending hide, fades the action view out, clears animListener and finishes
     * animations. owner must be the callback holder and helper the presenter.
     */
    public void onDestroyActionMode(ActionModeHolder callback) {
        ActionModeCallbackHolder holder = (ActionModeCallbackHolder) this.owner;
        ((ActionMode.Callback) holder.callback).onDestroyActionMode(holder.wrap(callback));
        ActionBarPresenter presenter = (ActionBarPresenter) this.helper;
        if (presenter.pendingHide != null) {
            presenter.window.getDecorView().removeCallbacks(presenter.hideRunnable);
        }
        if (presenter.actionView != null) {
            PropertyAnimation current = presenter.currentAnimator;
            // A running animator is cancelled so it does not compete with the fade started below.
            if (current != null) {
                current.cancel();
            }
            PropertyAnimation animate = ViewSupport.animate(presenter.actionView);
            animate.alpha(0.0f);
            presenter.currentAnimator = animate;
            animate.setListener(new AnimationEndListener(2, this));
        }
        presenter.animListener = null;
        ViewGroupSupport.setTransitionGroup(presenter.decorViewGroup);
        presenter.onAnimationsFinished();
    }

    /**
     * Keeps one MenuWrapper per menu in menuMap, so repeated prepare calls for the same menu reuse
     * that wrapper.
     */
    public boolean onPrepareActionMode(ActionModeHolder callback, Menu menu) {
        ViewGroupSupport.setTransitionGroup(((ActionBarPresenter) this.helper).decorViewGroup);
        ActionModeCallbackHolder holder = (ActionModeCallbackHolder) this.owner;
        ActionMode.Callback modeCallback = (ActionMode.Callback) holder.callback;
        ActionModeAdapter actionMode = holder.wrap(callback);
        MapStorage menuMap = (MapStorage) holder.menuMap;
        Menu wrappedMenu = (Menu) menuMap.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) holder.context, (MenuImpl) menu);
            menuMap.put(menu, wrappedMenu);
        }
        return modeCallback.onPrepareActionMode(actionMode, wrappedMenu);
    }

    /**
     * Result code 0 posts the loaded typeface; any other code posts an EmojiLoadResultTask
     * carrying that code. Both outcomes reach the target on helper's Handler.
     */
    public void onFontResult(FontRequestResult result) {
        Handler handler = (Handler) this.helper;
        CallbackBase target = (CallbackBase) this.owner;
        int resultCode = result.resultCode;

        if (resultCode == 0) {
            Typeface typeface = result.typeface;

            handler.post(new FontCallbackRunnable(target, 4, typeface));
            return;
        }

        handler.post(new EmojiLoadResultTask(target, resultCode));
    }

    /**
     * Builds one peer from key = value lines and appends it to the list in owner. Keys match
     * regardless of case. An unparsable line, an unknown key or a missing PublicKey makes it
     * throw. A repeated key overwrites the earlier value, except AllowedIPs, whose networks
     * accumulate.
     */
    public void parseConfig(ArrayList lines) {
        try {
            WireGuardConfigBuilder builder = new WireGuardConfigBuilder();
            int size = lines.size();
            int index = 0;
            while (index < size) {
                Object entry = lines.get(index);
                index++;

                ConfigLine line = ConfigLine.parse((CharSequence) entry).orElseThrow(new MissingFieldSupplier(1));
                String key = line.key;
                String value = line.value;
                switch (key.toLowerCase(Locale.ENGLISH)) {
                    case "presharedkey": {
                        try {
                            builder.preSharedKey = Optional.of(Base64Bytes.fromBase64(value));
                        } catch (FormatException e) {
                            throw new ConfigParseException(e);
                        }
                        break;
                    }
                    case "allowedips": {
                        try {
                            // Each separated piece becomes one network, and one bad piece fails
                            // the whole peer.
                            String[] parts = ConfigLine.separator.split(value);
                            for (String part : parts) {
                                IpNetwork network = IpNetwork.parse(part);
                                builder.allowedIps.add(network);
                            }
                        } catch (AddressParseException e) {
                            throw new ConfigParseException(e);
                        }
                        break;
                    }
                    case "publickey": {
                        try {
                            builder.publicKey = Base64Bytes.fromBase64(value);
                        } catch (FormatException e) {
                            throw new ConfigParseException(e);
                        }
                        break;
                    }
                    case "endpoint": {
                        try {
                            builder.endpoint = Optional.of(Endpoint.parse(value));
                        } catch (AddressParseException e) {
                            throw new ConfigParseException(e);
                        }
                        break;
                    }
                    case "persistentkeepalive": {
                        try {
                            int keepalive = Integer.parseInt(value);
                            // For example, 25 gives Optional.of(25) and 0 gives Optional.empty(),
                            // while 70000 or -1 throws.
                            if (keepalive < 0 || keepalive > 65535) {
                                throw new ConfigParseException(null);
                            }

                            builder.persistentKeepalive = (keepalive == 0)
                                    ? Optional.empty()
                                    : Optional.of(keepalive);
                        } catch (NumberFormatException e) {
                            throw new ConfigParseException(e);
                        }
                        break;
                    }
                    default: {
                        throw new ConfigParseException(null);
                    }
                }
            }

            if (builder.publicKey == null) {
                throw new ConfigParseException(null);
            }
            TunnelConfig peer = new TunnelConfig(builder);
            ((ArrayList) this.owner).add(peer);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original exception, checked or not, without wrapping it and
            // without a throws clause here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Acts only when the value changes. It first unregisters the watcher's init callback from
     * EmojiManager under the registry write lock, then stores the flag. On enabling, it
     * reprocesses the EditText with the current load state.
     */
    public void setEmojiEnabled(boolean enabled) {
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((EditorComponentHelper) ((CallbackBase) this.helper).owner).helper;
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiManager registry = EmojiManager.get();
                InitCallback initCallback = watcher.initCallback;
                Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                lock.writeLock().lock();
                try {
                    registry.initCallbacks.remove(initCallback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if (enabled) {
                EmojiTextWatcher.reprocessEditText(watcher.editText, EmojiManager.get().getLoadState());
            }
        }
    }

    /**
     * Rebuilds layer drawables recursively, clipping only layers whose id is progress or
     * secondaryProgress, and copies each layer's id, gravity, size and insets. A bitmap becomes a
     * shape with 5-pixel rounded corners that repeats horizontally and clamps vertically, keeping
     * the original color filter. Other drawables come back unchanged.
     */
    public Drawable wrapDrawable(Drawable background, final boolean clip) {
        if (background instanceof LayerDrawable) {
            final LayerDrawable layerDrawable = (LayerDrawable)background;
            final int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] layers = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; ++i) {
                final int id = layerDrawable.getId(i);
                layers[i] = this.wrapDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            final LayerDrawable wrappedLayers = new LayerDrawable(layers);
            for (int j = 0; j < numberOfLayers; ++j) {
                wrappedLayers.setId(j, layerDrawable.getId(j));
                wrappedLayers.setLayerGravity(j, layerDrawable.getLayerGravity(j));
                wrappedLayers.setLayerWidth(j, layerDrawable.getLayerWidth(j));
                wrappedLayers.setLayerHeight(j, layerDrawable.getLayerHeight(j));
                wrappedLayers.setLayerInsetLeft(j, layerDrawable.getLayerInsetLeft(j));
                wrappedLayers.setLayerInsetRight(j, layerDrawable.getLayerInsetRight(j));
                wrappedLayers.setLayerInsetTop(j, layerDrawable.getLayerInsetTop(j));
                wrappedLayers.setLayerInsetBottom(j, layerDrawable.getLayerInsetBottom(j));
                wrappedLayers.setLayerInsetStart(j, layerDrawable.getLayerInsetStart(j));
                wrappedLayers.setLayerInsetEnd(j, layerDrawable.getLayerInsetEnd(j));
            }
            return wrappedLayers;
        }
        if (background instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)background;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            // The first bitmap seen stays in helper, and later bitmaps never replace it.
            if (this.helper == null) {
                this.helper = bitmap;
            }
            final ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[] { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f }, null, null));
            final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (clip) {
                // The level crops the shape from the right.
                return new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            return shapeDrawable;
        }
        return background;
    }

    @Override
    public boolean applySpan(CharSequence text, int start, int end, SpanInfo spanInfo) {
        // Spans whose flags have bit 0x4 set are skipped, yet true is still returned.
        if ((spanInfo.flags & 0x4) > 0) {
            return true;
        }
        if (this.owner == null) {
            Spannable spannable;
            // On first use, text that is already Spannable is reused and anything else is copied
            // into a SpannableString.
            if (text instanceof Spannable) {
                spannable = (Spannable)text;
            } else {
                spannable = new SpannableString(text);
            }
            this.owner = new SpannableHolder(spannable);
        }
        SpanWrapper span = new SpanWrapper(spanInfo);
        ((SpannableHolder) this.owner).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
