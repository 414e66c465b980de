/*
 * One class plays several unrelated roles, picked by its constructor and by kind. The roles are a
 * Type 1 font parser that fills Type1FontData from the cleartext and encrypted parts and expands
 * charstrings into numbers and commands, a grouped linked map of pooled values, a cache of hex
 * digest keys, list position bookkeeping, and callbacks for camera capture, action modes, emoji
 * spans and a script bridge. The fields primary and secondary hold different objects per role and
 * each method casts them, so a method works only on an instance built for its role. In the parser,
 * primary is the current lexer and secondary the font being filled.
 */
package app.fonts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import androidx.emoji2.text.p_2;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.F0_2;
import app.actionmode.ActionModeCallback;
import app.actionmode.ActionModeHandle;
import app.bridge.JsBridge;
import app.cache.HexChars;
import C2.SizeLimitedCache;
import app.callbacks.DownloadCallback;
import app.callbacks.ErrorSink;
import app.callbacks.ResultListener;
import app.callbacks.UploadCallback;
import app.camera.CameraControlHandle;
import app.camera.CameraOptions;
import app.camera.CaptureStage;
import app.camera.ObservableSource;
import app.camera.ObserverSwap;
import app.camera.ObserverWrapper;
import app.camera.SessionSetup;
import app.camera.StateObserver;
import app.capture.CallbackBinder;
import app.capture.CaptureError;
import app.capture.CaptureHandler;
import app.capture.CaptureNode;
import app.capture.CaptureOutputs;
import app.capture.CaptureState;
import app.capture.ComponentTask;
import app.capture.DispatchedTask;
import app.capture.PendingCapture;
import app.capture.RequestRunner;
import app.capture.SimpleTask;
import app.charstring.GlyphCommand;
import app.charstring.RequestBundle;
import app.compat.AnimatorListener;
import app.compat.AppCallback;
import app.compat.CompatDelegate;
import app.compat.FontEncoding;
import app.concurrent.PendingResult;
import config.AppContext;
import app.dialogs.ControllerTask;
import app.dialogs.DialogManager;
import app.dialogs.DialogResultCallback;
import app.dialogs.LoginController;
import app.dialogs.PermissionCallback;
import app.dialogs.PermissionDialog;
import app.digest.DigestHolder;
import app.dispatch.InlineExecutor;
import app.encoding.MappedEncoding;
import app.encoding.StandardFontEncoding;
import app.events.EventCenter;
import app.executors.ExecutorProvider;
import app.executors.TargetNames;
import app.futures.ChainedFuture;
import app.futures.FutureList;
import app.futures.FutureStep;
import app.futures.FutureUtils;
import app.futures.ResultCallback;
import app.grouped.LinkedEntry;
import app.grouped.PoolKey;
import app.imaging.CaptureException;
import app.imaging.CaptureSettings;
import app.json.ResponseParser;
import app.keys.CacheKey;
import app.lexer.Type1Lexer;
import app.logs.CameraLog;
import app.menus.MenuToken;
import app.models.ListEntry;
import app.nodes.ProcessingNode;
import app.observers.ObserverBridge;
import app.picturelist.PaymentHelper;
import app.pools.PoolFactory;
import app.processing.OutputSpec;
import app.processing.ProcessedSurface;
import app.render.GlyphPathBuilder;
import app.shared.SharedComponent;
import app.type1.Type1FontData;
import app.type1.Type1Token;
import app.ui.UiUtils;
import logging.Logger2;
import app.views.FadeAnimator;
import app.views.InsetsHelper;
import app.views.ViewHelper;
import app.web.WebPage;
import base.BaseActivity;
import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.bumptech.glide.manager.w_2;
import com.priratra.globallibs.business.AccountFlowHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Library branches split out of Type1FontParser (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * They stand in an inner class of the same name so that the moved lines read as they did there.
 */
final class Type1FontParserLibraryParts {
    public final class Type1FontParser implements ResultCallback, ObservableSource, DownloadCallback, CameraControlHandle,
            Callback, ResultListener, p_2, UploadCallback, ActionModeCallback {
        /**
         * Selects the branch taken by onResult, onFailure and toString; the constructors set 4, 7,
         * or the value passed in, and only 26 and 27 fill the slots in the int constructor.
         */
        public int kind;
        /**
         * Untyped slot whose meaning depends on the role: the lexer while parsing a font, the font
         * name while expanding a charstring, the head sentinel of the grouped map, the digest-key
         * cache, the positions array, or the wrapped callback or camera control.
         */
        public Object primary;
        /**
         * Second untyped slot: the Type1FontData being built, the glyph name, the key-to-bucket
         * map, the digest pool, the positioned item list, or the helper object a callback reports
         * to.
         */
        public Object secondary;

        /** Converts an array value (including its brackets) into numbers. */
        public static ArrayList toNumberList(ArrayList list) throws IOException {
            ArrayList numbers = new ArrayList<>();
            int last = list.size() - 1;
            // Indices run from 1 to size - 2, so the first and last tokens, the brackets, are not
            // converted. For example, [ 1 0.5 ] gives Integer 1 and Float 0.5. A list of fewer
            // than three tokens gives an empty list. Kind 5 tokens become Floats and kind 6 tokens
            // become Integers through intValue, matching the REAL and INTEGER of the error text.
            for (int i = 1; i < last; i++) {
                Type1Token token = (Type1Token) list.get(i);
                int tokenKind = token.kind;
                if (tokenKind == 5) {
                    numbers.add(Float.valueOf(Float.parseFloat(token.text)));
                } else {
                    if (tokenKind != 6) {
                        throw new IOException("Expected INTEGER or REAL but got " + token + " at array position " + i);
                    }
                    numbers.add(Integer.valueOf(token.intValue()));
                }
            }
            return numbers;
        }

        /**
         * Pops one operand from the end of the expanded charstring sequence. A plain Integer is
         * returned as is. A div command instead consumes the two values below it and returns their
         * integer quotient; for example, [700, 3, div] gives 700 / 3 = 233, truncated toward zero.
         * Any other item, a non-Integer operand or an empty list fails, and the Throwable is
         * passed to sneakyThrow, whose result is thrown.
         */
        public static Integer popIntegerOperand(ArrayList list) {
            try {
                Object top = list.remove(list.size() - 1);
                if (top instanceof Integer) {
                    return (Integer) top;
                }
                GlyphCommand command = (GlyphCommand) top;
                int[] values = command.key.values;
                // only a "div" command (12 12) may stand in for an integer operand
                if (values[0] != 12 || values[1] != 12) {
                    throw new IOException("Unexpected char string command: " + command.key);
                }
                // The divisor is on top and the dividend below it. A zero divisor throws
                // ArithmeticException, which also goes through the catch.
                int divisor = (Integer) list.remove(list.size() - 1);
                return ((Integer) list.remove(list.size() - 1)).intValue() / divisor;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Hashes a key with a digest borrowed from the pool in secondary and returns the digest as
         * hexadecimal text, two characters per byte, high nibble first. For example, byte 0x3C
         * gives DIGITS[3] then DIGITS[12].
         */
        public String computeHash(CacheKey key) {
            DigestHolder holder = (DigestHolder) ((SharedComponent) secondary).acquire();
            String hash;
            // The holder is returned to the pool in the finally block even when updateDigest or
            // digest throws.
            try {
                key.updateDigest(holder.digest);
                byte[] bytes = holder.digest.digest();
                // HexChars.BUFFER is one array shared by every caller, so filling it and copying
                // it into the String both happen under its lock. The whole buffer is copied, so
                // its length has to be twice the digest length for the text to carry no stale
                // characters.
                char[] buffer = HexChars.BUFFER;
                synchronized (buffer) {
                    for (int i = 0; i < bytes.length; i++) {
                        byte value = bytes[i];
                        int index = i * 2;
                        char[] digits = HexChars.DIGITS;
                        // Masking with 0xff first turns a negative byte into 0..255, so the
                        // unsigned shift brings in no sign bits. For example, byte -1 becomes 255,
                        // giving indices 15 and 15.
                        buffer[index] = digits[(value & 0xff) >>> 4];
                        buffer[index + 1] = digits[value & 0xf];
                    }
                    hash = new String(buffer);
                }
            } finally {
                ((SharedComponent) secondary).release(holder);
            }
            return hash;
        }

        /**
         * Looks up the bucket for key, creating it when absent, and moves it to the front just
         * after the head sentinel. It then pops the most recently added value of that bucket, or
         * returns null when the bucket has none. Reading a bucket therefore moves it away from the
         * tail, where removeLast starts its scan.
         */
        public Object get(PoolKey key) {
            HashMap entries = (HashMap) secondary;
            LinkedEntry entry = (LinkedEntry) entries.get(key);
            // A new bucket keeps the passed key. When a bucket already exists, the passed key is
            // an equal one that is not stored, and key.offer() is called on it.
            if (entry == null) {
                entry = new LinkedEntry(key);
                entries.put(key, entry);
            } else {
                key.offer();
            }
            // move the entry to the head of the list
            LinkedEntry prev = entry.prev;
            // Unlinking first and relinking after primary keeps the circular list consistent; for
            // a fresh entry this step needs its prev and next links to be non-null already.
            prev.next = entry.next;
            entry.next.prev = prev;
            entry.prev = (LinkedEntry) primary;
            entry.next = entry.prev.next;
            entry.next.prev = entry;
            entry.prev.next = entry;
            ArrayList values = entry.values;
            int size;
            if (values != null) {
                size = values.size();
            } else {
                size = 0;
            }
            Object value;
            // Values are taken from the end of the bucket's list, so a bucket hands back the value
            // put last. For example, after put(k, a) and put(k, b), get(k) returns b, then a, then
            // null.
            if (size > 0) {
                ArrayList entryValues = entry.values;
                size--;
                value = entryValues.remove(size);
            } else {
                value = null;
            }
            return value;
        }

        /**
         * Returns the cached hex digest for key, or computes it. The cache lock is not held while
         * hashing, so two threads missing the same key may both compute it. Every call ends by
         * putting the text into the cache, a hit included.
         */
        public String getSafeKey(CacheKey key) {
            String hash;
            synchronized ((SizeLimitedCache) primary) {
                hash = (String) ((SizeLimitedCache) primary).get(key);
            }
            if (hash == null) {
                hash = computeHash(key);
            }
            synchronized ((SizeLimitedCache) primary) {
                ((SizeLimitedCache) primary).put(key, hash);
                return hash;
            }
        }

        /**
         * Opens count slots at start in the positions array in primary. It shifts the later values
         * right, fills the gap with -1, then moves every item in secondary at or after start up by
         * count. For example, with start 2 and count 3, old slot 2 moves to slot 5, slots 2 to 4
         * become -1, an item at 4 moves to 7, and one at 1 stays. Nothing happens when the array
         * is null or start is past its end.
         */
        public void offsetPositions(int start, int count) {
            int[] positions = (int[]) primary;
            if (positions != null && start < positions.length) {
                int end = start + count;
                ensureCapacity(end);
                int[] grown = (int[]) primary;
                // Copies grown.length - start - count values, so whatever sat in the last count
                // slots is pushed off the end.
                System.arraycopy(grown, start, grown, end, grown.length - start - count);
                Arrays.fill((int[]) primary, start, end, -1);
                List items = (ArrayList) secondary;
                if (items != null) {
                    // Items are walked from the last to the first; only their stored position
                    // changes, none is removed here.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        F0_2 item = (F0_2) ((ArrayList) secondary).get(i);
                        int position = item.a;
                        if (position >= start) {
                            item.a = position + count;
                        }
                    }
                }
            }
        }

        /**
         * Closes count slots at start. Later values shift left by count and the last count slots
         * become -1. Items inside [start, start + count) are dropped from secondary, and items
         * after that range move down by count. For example, with start 2 and count 3, an item at 3
         * is removed, one at 6 moves to 3, and one at 1 stays.
         */
        public void removePositions(int start, int count) {
            int[] positions = (int[]) primary;
            if (positions != null && start < positions.length) {
                int end = start + count;
                ensureCapacity(end);
                int[] grown = (int[]) primary;
                System.arraycopy(grown, end, grown, start, grown.length - start - count);
                int[] current = (int[]) primary;
                // The tail is refilled with -1 because those slots no longer receive a copied
                // value.
                Arrays.fill(current, current.length - count, current.length, -1);
                List items = (ArrayList) secondary;
                if (items != null) {
                    // Walking backward keeps the indices of items not yet visited valid when
                    // remove(i) shifts the list.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        F0_2 item = (F0_2) ((ArrayList) secondary).get(i);
                        int position = item.a;
                        if (position >= start) {
                            if (position < end) {
                                ((ArrayList) secondary).remove(i);
                            } else {
                                item.a = position - count;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Parses a Type 1 font from its two parts. The cleartext part sets the top-level entries;
         * the encrypted part, when non-empty, gives the Private dictionary's subroutines and the
         * CharStrings. A fresh Type1FontData is put in secondary first so the helpers that read
         * secondary fill this font. Only a NumberFormatException from the cleartext part is turned
         * into an IOException. With an empty binary part, just the cleartext entries come back.
         */
        public Type1FontData parseFont(byte[] asciiSegment, byte[] binarySegment) throws IOException {
            secondary = new Type1FontData();
            try {
                parseAsciiSegment(asciiSegment);
            } catch (NumberFormatException e) {
                throw new IOException(e);
            }
            if (binarySegment.length > 0) {
                byte[] decrypted;
                // the eexec section may be stored as hex text
                boolean isHex = false;
                // The binary part is taken as hex text when each of its first four bytes is a tab,
                // line feed, carriage return, space or hex digit. Parts shorter than four bytes
                // are always treated as raw binary.
                if (binarySegment.length >= 4) {
                    isHex = true;
                    for (int i = 0; i < 4; i++) {
                        byte value = binarySegment[i];
                        if (value != 10 && value != 13 && value != 32 && value != 9
                                && Character.digit((char) value, 16) == -1) {
                            isHex = false;
                            break;
                        }
                    }
                }
                if (isHex) {
                    // A first pass counts hex digits to size the output; whitespace and any other
                    // bytes are skipped in both passes.
                    int n = 0;
                    for (byte value : binarySegment) {
                        if (Character.digit((char) value, 16) != -1) {
                            n++;
                        }
                    }
                    // Digits pair up as high then low nibble. An odd last digit stays in digit and
                    // is never written, since the array holds n / 2 bytes. For example, "A1 b" has
                    // three digits and gives one byte, 0xA1.
                    byte[] hexBytes = new byte[n / 2];
                    int digit = -1;
                    int k = 0;
                    for (byte value : binarySegment) {
                        int digit2 = Character.digit((char) value, 16);
                        if (digit2 != -1) {
                            if (digit == -1) {
                                digit = digit2;
                            } else {
                                hexBytes[k] = (byte) (digit * 16 + digit2);
                                k++;
                                digit = -1;
                            }
                        }
                    }
                    // Both forms of the encrypted part are passed to decrypt with 55665 and 4.
                    // Subroutines and charstrings are decrypted later with 4330 and the current
                    // lenIV.
                    decrypted = decrypt(55665, hexBytes, 4);
                } else {
                    decrypted = decrypt(55665, binarySegment, 4);
                }
                // The helpers read the lexer from primary, so this one replaces the cleartext
                // lexer for the rest of the parse.
                Type1Lexer lexer = new Type1Lexer(decrypted);
                primary = lexer;
                Type1Token token;
                // Tokens before the Private name are skipped; running out of tokens before it
                // makes parsing fail.
                for (token = (Type1Token) lexer.lookahead; token != null && !"Private".equals(token.text);
                        token = (Type1Token) lexer.lookahead) {
                    lexer.nextToken();
                }
                if (token == null) {
                    throw new IOException("/Private token not found");
                }
                expectWord(4, "Private");
                // The declared entry count bounds the loop below. The loop also stops early at the
                // first token that is not kind 4, the kind read for entry keys.
                int count = expectToken(6).intValue();
                expectWord(3, "dict");
                consumeIfPresent("dup");
                expectWord(3, "begin");
                // lenIV starts at 4 and changes only when a lenIV entry is read, so subroutines
                // read before that entry are decrypted with 4.
                int lenIv = 4;
                for (int i = 0; i < count && lexer.peekKind(4); i++) {
                    String key = expectToken(4).text;
                    if ("Subrs".equals(key)) {
                        // subrs first gets subrCount null slots so that set can place each
                        // subroutine at its stated index. An index at or beyond the count is read
                        // but not stored, and slots never filled stay null.
                        int subrCount = expectToken(6).intValue();
                        for (int j = 0; j < subrCount; j++) {
                            ((Type1FontData) secondary).subrs.add(null);
                        }
                        expectWord(3, "array");
                        for (int j = 0; j < subrCount; j++) {
                            // Reading stops at the first token that is not the word dup, so fewer
                            // subroutines than declared are accepted.
                            if (lexer.lookahead == null || !lexer.peekKind(3)
                                    || !((Type1Token) lexer.lookahead).text.equals("dup")) {
                                break;
                            }
                            expectWord(3, "dup");
                            Type1Token index = expectToken(6);
                            // The second integer is read and dropped; the kind 13 token that
                            // follows carries the encrypted bytes.
                            expectToken(6);
                            Type1Token data = expectToken(13);
                            int subrIndex = index.intValue();
                            if (subrIndex < ((Type1FontData) secondary).subrs.size()) {
                                ((Type1FontData) secondary).subrs.set(subrIndex, decrypt(4330, data.data, lenIv));
                            }
                            expectPutProcedure();
                        }
                        expectDefinition();
                    } else if ("OtherSubrs".equals(key)) {
                        if (lexer.lookahead == null) {
                            throw new IOException("Missing start token of OtherSubrs procedure");
                        }
                        // OtherSubrs is either one array value (kind 7 first) or a counted list of
                        // dup index value put entries; both forms are read and discarded.
                        if (lexer.peekKind(7)) {
                            readValues();
                            expectDefinition();
                        } else {
                            int otherCount = expectToken(6).intValue();
                            expectWord(3, "array");
                            for (int j = 0; j < otherCount; j++) {
                                expectWord(3, "dup");
                                expectToken(6);
                                readValues();
                                expectPutProcedure();
                            }
                            expectDefinition();
                        }
                    } else if ("lenIV".equals(key)) {
                        ArrayList list = readValues();
                        expectDefinition();
                        // lenIV is a single integer token; its value applies to every Subrs and
                        // CharStrings entry decrypted after this point.
                        lenIv = ((Type1Token) list.get(0)).intValue();
                    } else if ("ND".equals(key)) {
                        // ND, NP and RD are procedure definitions whose tokens are only checked.
                        // ND must read { noaccess def } executeonly readonly def, NP must read {
                        // noaccess word } executeonly readonly def, and RD takes a procedure of
                        // any depth via skipProcedure, followed by bind, executeonly and readonly.
                        // Each of the three modifiers after the closing brace is optional.
                        expectToken(9);
                        consumeIfPresent("noaccess");
                        expectWord(3, "def");
                        expectToken(10);
                        consumeIfPresent("executeonly");
                        consumeIfPresent("readonly");
                        expectWord(3, "def");
                    } else if ("NP".equals(key)) {
                        expectToken(9);
                        consumeIfPresent("noaccess");
                        expectToken(3);
                        expectToken(10);
                        consumeIfPresent("executeonly");
                        consumeIfPresent("readonly");
                        expectWord(3, "def");
                    } else if ("RD".equals(key)) {
                        expectToken(9);
                        skipProcedure();
                        consumeIfPresent("bind");
                        consumeIfPresent("executeonly");
                        consumeIfPresent("readonly");
                        expectWord(3, "def");
                    } else {
                        ArrayList list = readValues();
                        expectDefinition();
                        // Other Private entries are parsed and the results dropped, so a value
                        // that is not a number of the expected form still makes parsing fail. Keys
                        // not listed are read and ignored.
                        if (key.equals("BlueValues")) {
                            toNumberList(list);
                        } else if (key.equals("OtherBlues")) {
                            toNumberList(list);
                        } else if (key.equals("FamilyBlues")) {
                            toNumberList(list);
                        } else if (key.equals("FamilyOtherBlues")) {
                            toNumberList(list);
                        } else if (key.equals("BlueScale")) {
                            Float.parseFloat(((Type1Token) list.get(0)).text);
                        } else if (key.equals("BlueShift")) {
                            ((Type1Token) list.get(0)).intValue();
                        } else if (key.equals("BlueFuzz")) {
                            ((Type1Token) list.get(0)).intValue();
                        } else if (key.equals("StdHW")) {
                            toNumberList(list);
                        } else if (key.equals("StdVW")) {
                            toNumberList(list);
                        } else if (key.equals("StemSnapH")) {
                            toNumberList(list);
                        } else if (key.equals("StemSnapV")) {
                            toNumberList(list);
                        } else if (key.equals("ForceBold")) {
                            ((Type1Token) list.get(0)).text.equals("true");
                        } else if (key.equals("LanguageGroup")) {
                            ((Type1Token) list.get(0)).intValue();
                        }
                    }
                }
                // Tokens up to the CharStrings name are skipped.
                while (!lexer.peekKind(4) || !((Type1Token) lexer.lookahead).text.equals("CharStrings")) {
                    lexer.nextToken();
                }
                expectWord(4, "CharStrings");
                int glyphCount = expectToken(6).intValue();
                expectWord(3, "dict");
                expectWord(3, "dup");
                expectWord(3, "begin");
                // Glyphs are read until the declared count, the word end, or the end of input.
                // Each value is decrypted with 4330 and the current lenIV and stored by glyph
                // name, where a repeated name replaces the earlier bytes.
                for (int i = 0; i < glyphCount; i++) {
                    if (lexer.lookahead == null
                            || lexer.peekKind(3) && ((Type1Token) lexer.lookahead).text.equals("end")) {
                        break;
                    }
                    Type1Token name = expectToken(4);
                    expectToken(6);
                    Type1Token data = expectToken(13);
                    Map charStrings = ((Type1FontData) secondary).charStrings;
                    byte[] decoded = decrypt(4330, data.data, lenIv);
                    charStrings.put(name.text, decoded);
                    expectDefinition();
                }
                expectWord(3, "end");
            }
            return (Type1FontData) secondary;
        }

        /**
         * Expands a decrypted charstring into sequence as Integers and GlyphCommands, inlining
         * subroutine calls and resolving callothersubr results. It reads until the input offset
         * reaches the end of the bytes. While it runs, primary and secondary must hold the font
         * and glyph names used in warnings.
         */
        void executeCharString(byte[] bytes, ArrayList subrs, ArrayList sequence) {
            PaymentHelper input = new PaymentHelper(bytes);
            while (input.offset < ((byte[]) input.data).length) {
                int b0 = input.readNonNegativeInt();
                String fontName = (String) primary;
                String glyphName = (String) secondary;
                // Byte 10 calls a subroutine whose index is the operand on top of the sequence. A
                // non-Integer operand is dropped with a warning. A valid index runs that
                // subroutine into the same sequence. An index out of range is logged, and every
                // Integer left directly below it is dropped too.
                if (b0 == 10) {
                    Object operand = sequence.remove(sequence.size() - 1);
                    if (!(operand instanceof Integer)) {
                        Log.w("PdfBox-Android",
                                "Parameter " + operand + " for CALLSUBR is ignored, integer expected in glyph '" + glyphName
                                + "' of font " + fontName);
                        continue;
                    }
                    Integer index = (Integer) operand;
                    if (index.intValue() >= 0 && index.intValue() < subrs.size()) {
                        executeCharString((byte[]) subrs.get(index), subrs, sequence);
                        // The subroutine's closing command 11 is removed after the call so that it
                        // does not end the caller's sequence.
                        Object last = sequence.get(sequence.size() - 1);
                        if (last instanceof GlyphCommand && ((GlyphCommand) last).key.values[0] == 11) {
                            sequence.remove(sequence.size() - 1);
                        }
                        continue;
                    }
                    Log.w("PdfBox-Android",
                            "CALLSUBR is ignored, operand: " + index + ", subrs.size(): " + subrs.size() + " in glyph '"
                            + glyphName + "' of font " + fontName);
                    while (sequence.get(sequence.size() - 1) instanceof Integer) {
                        sequence.remove(sequence.size() - 1);
                    }
                    continue;
                }
                // Byte 12 followed by 16 is callothersubr: the top Integer is the OtherSubr number
                // and the one below it the argument count. Results go onto a deque, and each
                // directly following 12 17 pair pops one back into sequence. Results left over are
                // only logged.
                if (b0 == 12 && input.readByte(0) == 16) {
                    input.skipByte();
                    Integer otherSubr = (Integer) sequence.remove(sequence.size() - 1);
                    Integer argCount = (Integer) sequence.remove(sequence.size() - 1);
                    ArrayDeque results = new ArrayDeque<>();
                    switch (otherSubr.intValue()) {
                        case 0:
                            // Case 0 takes two integer operands as results, replaces the next item
                            // with 0 and re-adds a callothersubr command. Case 1 adds 1 and the
                            // command, and case 3 takes one result.
                            results.push(popIntegerOperand(sequence));
                            results.push(popIntegerOperand(sequence));
                            sequence.remove(sequence.size() - 1);
                            sequence.add(Integer.valueOf(0));
                            sequence.add(new GlyphCommand(12, 16));
                            break;
                        case 1:
                            sequence.add(Integer.valueOf(1));
                            sequence.add(new GlyphCommand(12, 16));
                            break;
                        case 3:
                            results.push(popIntegerOperand(sequence));
                            break;
                        default:
                            // Any other number moves argCount operands into results. push puts
                            // each one at the front, so the later pops return them in their
                            // original order; operands 5 then 7 come back as 5 then 7.
                            for (int i = 0; i < argCount.intValue(); i++) {
                                results.push(popIntegerOperand(sequence));
                            }
                            break;
                    }
                    while (input.readByte(0) == 12 && input.readByte(1) == 17) {
                        input.skipByte();
                        input.skipByte();
                        sequence.add(results.pop());
                    }
                    if (results.size() > 0) {
                        Log.w("PdfBox-Android",
                                "Value left on the PostScript stack in glyph " + glyphName + " of font " + fontName);
                    }
                    continue;
                }
                // Bytes 0 to 31 are commands. Byte 12 is an escape whose next byte completes a
                // two-byte command, such as 12 12 for div.
                if (b0 >= 0 && b0 <= 31) {
                    GlyphCommand command;
                    if (b0 == 12) {
                        int b1 = input.readNonNegativeInt();
                        command = new GlyphCommand(b0, b1);
                    } else {
                        command = new GlyphCommand(b0);
                    }
                    sequence.add(command);
                    continue;
                }
                // Bytes 32 to 255 encode numbers. 32..246 stand for b0 - 139, so 139 gives 0.
                // 247..250 with one more byte w give (b0 - 247) * 256 + w + 108, so 247 0 gives
                // 108 and 250 255 gives 1131. 251..254 give the negatives of that range, so 251 0
                // gives -108. 255 takes its value from input.readInt().
                if (b0 < 32 || b0 > 255) {
                    throw new IllegalArgumentException();
                }
                Integer number;
                if (b0 >= 32 && b0 <= 246) {
                    b0 -= 139;
                    number = b0;
                } else if (b0 >= 247 && b0 <= 250) {
                    int b1 = input.readNonNegativeInt();
                    b0 -= 247;
                    number = b0 * 256 + b1 + 108;
                } else if (b0 >= 251 && b0 <= 254) {
                    int b1 = input.readNonNegativeInt();
                    b0 -= 251;
                    number = -b0 * 256 - b1 - 108;
                } else {
                    if (b0 != 255) {
                        throw new IllegalArgumentException();
                    }
                    number = input.readInt();
                }
                sequence.add(number);
            }
        }

        /**
         * Reads the cleartext part into the Type1FontData in secondary, using a new lexer in
         * primary. It accepts an optional FontDirectory ... ifelse prefix and then the counted
         * top-level dictionary. It requires the part to end with an optional currentdict, then end
         * currentfile eexec.
         */
        public void parseAsciiSegment(byte[] bytes) throws IOException {
            if (bytes.length == 0) {
                throw new IOException("ASCII segment of type 1 font is empty");
            }
            // Parts shorter than two bytes are refused. Otherwise a part is refused only when its
            // first byte is not '%' and its second is not '!', so one matching byte is enough to
            // pass.
            if (bytes.length < 2 || bytes[0] != 37 && bytes[1] != 33) {
                throw new IOException("Invalid start of ASCII segment of type 1 font");
            }
            Type1Lexer lexer = new Type1Lexer(bytes);
            primary = lexer;
            if ("FontDirectory".equals(((Type1Token) lexer.lookahead).text)) {
                expectWord(3, "FontDirectory");
                expectToken(4);
                expectWord(3, "known");
                expectToken(9);
                skipProcedure();
                expectToken(9);
                skipProcedure();
                expectWord(3, "ifelse");
            }
            int count = expectToken(6).intValue();
            expectWord(3, "dict");
            consumeIfPresent("dup");
            expectWord(3, "begin");
            // Entries stop at the declared count, at the end of input, or at a currentdict or end
            // word, which close the dictionary early.
            for (int i = 0; i < count; i++) {
                Type1Token next = (Type1Token) lexer.lookahead;
                if (next == null) {
                    break;
                }
                if (next.kind == 3) {
                    String text = next.text;
                    if (text.equals("currentdict") || text.equals("end")) {
                        break;
                    }
                }
                String key = expectToken(4).text;
                // FontInfo is accepted under both spellings and read as a nested dictionary; of
                // its entries only FullName is kept.
                if (!key.equals("FontInfo") && !key.equals("Fontinfo")) {
                    if (key.equals("Metrics")) {
                        parseDictionary();
                    } else if (key.equals("Encoding")) {
                        // An encoding that starts with a number is an array encoding. Tokens up to
                        // the first dup, readonly or def word are skipped. Each following dup code
                        // /name put maps a code to a glyph name, and a repeated code keeps the
                        // last name.
                        if (!lexer.peekKind(3)) {
                            expectToken(6).intValue();
                            consumeIfPresent("array");
                            while (!lexer.peekKind(3) || !((Type1Token) lexer.lookahead).text.equals("dup")
                                    && !((Type1Token) lexer.lookahead).text.equals("readonly")
                                    && !((Type1Token) lexer.lookahead).text.equals("def")) {
                                lexer.nextToken();
                            }
                            HashMap codeToName = new HashMap<>();
                            while (lexer.peekKind(3) && ((Type1Token) lexer.lookahead).text.equals("dup")) {
                                expectWord(3, "dup");
                                int code = expectToken(6).intValue();
                                Type1Token name = expectToken(4);
                                expectWord(3, "put");
                                codeToName.put(code, name.text);
                            }
                            Type1FontData font = (Type1FontData) secondary;
                            FontEncoding encoding = new MappedEncoding();
                            for (Map.Entry entry : (Set<Map.Entry>) codeToName.entrySet()) {
                                encoding.addCharacterEncoding((Integer) entry.getKey(), (String) entry.getValue());
                            }
                            font.encoding = encoding;
                            consumeIfPresent("readonly");
                            expectWord(3, "def");
                            continue;
                        }
                        // Otherwise the value is an encoding name, and StandardEncoding is the
                        // only name accepted; any other name throws.
                        String encodingName = lexer.nextToken().text;
                        if (!encodingName.equals("StandardEncoding")) {
                            throw new IOException("Unknown encoding: ".concat(encodingName));
                        }
                        ((Type1FontData) secondary).encoding = StandardFontEncoding.INSTANCE;
                        consumeIfPresent("readonly");
                        expectWord(3, "def");
                    } else {
                        ArrayList list = readValues();
                        expectDefinition();
                        // Of the plain entries, FontName, FontMatrix and FontBBox are stored. The
                        // others are parsed only so that a bad number or a missing token throws.
                        if (key.equals("FontName")) {
                            ((Type1FontData) secondary).fontName = ((Type1Token) list.get(0)).text;
                        } else if (key.equals("PaintType")) {
                            ((Type1Token) list.get(0)).intValue();
                        } else if (key.equals("FontType")) {
                            ((Type1Token) list.get(0)).intValue();
                        } else if (key.equals("FontMatrix")) {
                            ((Type1FontData) secondary).fontMatrix = toNumberList(list);
                        } else if (key.equals("FontBBox")) {
                            ((Type1FontData) secondary).fontBBox = toNumberList(list);
                        } else if (key.equals("UniqueID")) {
                            ((Type1Token) list.get(0)).intValue();
                        } else if (key.equals("StrokeWidth")) {
                            Float.parseFloat(((Type1Token) list.get(0)).text);
                        } else if (key.equals("FID")) {
                            ((Type1Token) list.get(0)).getClass();
                        }
                    }
                } else {
                    // FontInfo values arrive as token lists keyed by name. The entries that are
                    // dropped still fail on a missing token or a number that does not parse.
                    for (Map.Entry entry : (Set<Map.Entry>) parseDictionary().entrySet()) {
                        String name = (String) entry.getKey();
                        List value = (List) entry.getValue();
                        if (name.equals("version")) {
                            ((Type1Token) value.get(0)).getClass();
                            continue;
                        }
                        if (name.equals("Notice")) {
                            ((Type1Token) value.get(0)).getClass();
                            continue;
                        }
                        if (name.equals("FullName")) {
                            ((Type1FontData) secondary).fullName = ((Type1Token) value.get(0)).text;
                            continue;
                        }
                        if (name.equals("FamilyName")) {
                            String familyName = ((Type1Token) value.get(0)).text;
                            continue;
                        }
                        if (name.equals("Weight")) {
                            String weight = ((Type1Token) value.get(0)).text;
                            continue;
                        }
                        if (name.equals("ItalicAngle")) {
                            Float.parseFloat(((Type1Token) value.get(0)).text);
                            continue;
                        }
                        if (name.equals("isFixedPitch")) {
                            ((Type1Token) value.get(0)).text.equals("true");
                            continue;
                        }
                        if (name.equals("UnderlinePosition")) {
                            Float.parseFloat(((Type1Token) value.get(0)).text);
                            continue;
                        }
                        if (name.equals("UnderlineThickness")) {
                            Float.parseFloat(((Type1Token) value.get(0)).text);
                        }
                    }
                }
            }
            // The closing sequence must appear exactly, or an IOException names the token found
            // instead.
            consumeIfPresent("currentdict");
            expectWord(3, "end");
            expectWord(3, "currentfile");
            expectWord(3, "eexec");
        }

        /**
         * Adds value to the bucket for key. A new bucket is linked just before the head sentinel,
         * at the tail where removeLast looks first. An existing bucket keeps its place, and
         * key.offer() is called on the passed key. Values are appended, so get and removeLast
         * return a bucket's newest value first.
         */
        public void put(PoolKey key, Object value) {
            HashMap entries = (HashMap) secondary;
            LinkedEntry entry = (LinkedEntry) entries.get(key);
            if (entry == null) {
                entry = new LinkedEntry(key);
                entry.prev = entry;
                // append the new entry at the tail of the list
                LinkedEntry head = (LinkedEntry) primary;
                // The order matters: entry takes head.prev as its prev before head.prev changes,
                // and the old tail's next is updated last through entry.prev.
                entry.prev = head.prev;
                entry.next = head;
                head.prev = entry;
                entry.prev.next = entry;
                entries.put(key, entry);
            } else {
                key.offer();
            }
            if (entry.values == null) {
                entry.values = new ArrayList<>();
            }
            entry.values.add(value);
        }

        /**
         * Reads the next token and requires it to have the given kind. The error text looks up
         * TOKEN_KIND_NAMES at kind - 1, so kinds count from 1, and a missing token is reported as
         * null.
         */
        public Type1Token expectToken(int tokenKind) throws IOException {
            Type1Token token = ((Type1Lexer) primary).nextToken();
            if (token == null || token.kind != tokenKind) {
                throw new IOException("Found " + token + " but expected " + TOKEN_KIND_NAMES[tokenKind - 1]);
            }
            return token;
        }

        /**
         * Like expectToken, but the token must also have exactly this text, as in expectWord(3,
         * "dict").
         */
        public void expectWord(int tokenKind, String s) throws IOException {
            Type1Token token = expectToken(tokenKind);
            String text = token.text;
            if (text == null || !text.equals(s)) {
                throw new IOException("Found " + token + " but expected " + s);
            }
        }

        /**
         * Accepts the end of a definition: optional readonly and noaccess, then ND, |-, def, or
         * noaccess def. Any other word throws with a message expecting ND.
         */
        public void expectDefinition() throws IOException {
            consumeIfPresent("readonly");
            consumeIfPresent("noaccess");
            Type1Token token = expectToken(3);
            String text = token.text;
            if (!text.equals("ND") && !text.equals("|-")) {
                if (text.equals("noaccess")) {
                    token = expectToken(3);
                }
                if (!token.text.equals("def")) {
                    throw new IOException("Found " + token + " but expected ND");
                }
            }
        }

        /**
         * Consumes the next token only when it is a kind 3 word with this text, and returns it.
         * Otherwise nothing is read and null is returned.
         */
        public Type1Token consumeIfPresent(String s) throws IOException {
            Type1Lexer lexer = (Type1Lexer) primary;
            if (lexer.peekKind(3) && ((Type1Token) lexer.lookahead).text.equals(s)) {
                return lexer.nextToken();
            }
            return null;
        }

        /**
         * Skips a procedure body whose opening brace has already been read, so depth starts at 1.
         * A nested opening brace raises depth before it is consumed, and --depth runs only for
         * closing braces. For example, after {, the tokens a { b } c } end the loop at the last
         * brace. A trailing executeonly is consumed too.
         */
        public void skipProcedure() throws IOException {
            Type1Lexer lexer = (Type1Lexer) primary;
            int depth = 1;
            do {
                if (lexer.lookahead == null) {
                    throw new IOException("Malformed procedure: missing token");
                }
                if (lexer.peekKind(9)) {
                    depth++;
                }
            } while (lexer.nextToken().kind != 10 || --depth != 0);
            consumeIfPresent("executeonly");
        }

        /**
         * Accepts the end of an array store: optional readonly, then NP, |, put, or noaccess put.
         */
        public void expectPutProcedure() throws IOException {
            consumeIfPresent("readonly");
            Type1Token token = expectToken(3);
            String text = token.text;
            if (!text.equals("NP") && !text.equals("|")) {
                if (text.equals("noaccess")) {
                    token = expectToken(3);
                }
                if (!token.text.equals("put")) {
                    throw new IOException("Found " + token + " but expected NP");
                }
            }
        }

        /**
         * Reads a counted nested dictionary, count dict dup begin with dup optional, into a map
         * from key text to that key's value tokens. Before each key, a leading word other than end
         * is consumed. The loop stops at the count, at the end of input or at end, and the closing
         * end, optional readonly and def are required.
         */
        public HashMap parseDictionary() throws IOException {
            HashMap dictionary = new HashMap<>();
            Type1Lexer lexer = (Type1Lexer) primary;
            int count = expectToken(6).intValue();
            expectWord(3, "dict");
            consumeIfPresent("dup");
            expectWord(3, "begin");
            for (int i = 0; i < count; i++) {
                if (lexer.lookahead == null) {
                    break;
                }
                if (lexer.peekKind(3) && !((Type1Token) lexer.lookahead).text.equals("end")) {
                    expectToken(3);
                }
                if (lexer.lookahead == null || lexer.peekKind(3) && ((Type1Token) lexer.lookahead).text.equals("end")) {
                    break;
                }
                Type1Token key = expectToken(4);
                ArrayList values = readValues();
                expectDefinition();
                dictionary.put(key.text, values);
            }
            expectWord(3, "end");
            consumeIfPresent("readonly");
            expectWord(3, "def");
            return dictionary;
        }

        /**
         * Reads one value and returns its tokens: an array with its brackets and any nested
         * arrays, a procedure with its braces and a trailing executeonly, or a single token. A
         * kind 11 token must be followed by a kind 12 token, which is consumed but not returned.
         */
        public ArrayList readValues() throws IOException {
            Type1Lexer lexer = (Type1Lexer) primary;
            ArrayList list = new ArrayList<>();
            Type1Token token = lexer.nextToken();
            // When the token just read was the last of the input, it is dropped and an empty list
            // returned.
            if (lexer.lookahead == null) {
                return list;
            }
            list.add(token);
            int tokenKind = token.kind;
            int depth = 1;
            // Nested arrays are tracked by depth, raised when an opening bracket is next and
            // lowered only at a closing one. Running out of input returns what was gathered so
            // far.
            if (tokenKind == 7) {
                Type1Token next;
                do {
                    if (lexer.lookahead == null) {
                        return list;
                    }
                    if (lexer.peekKind(7)) {
                        depth++;
                    }
                    next = lexer.nextToken();
                    list.add(next);
                } while (next.kind != 8 || --depth != 0);
            } else if (tokenKind == 9) {
                // A procedure is gathered into its own list so that an executeonly following it
                // lands after the closing brace. Unlike arrays, running out of input here throws.
                ArrayList procedure = new ArrayList<>();
                Type1Token next;
                do {
                    if (lexer.lookahead == null) {
                        throw new IOException("Malformed procedure: missing token");
                    }
                    if (lexer.peekKind(9)) {
                        depth++;
                    }
                    next = lexer.nextToken();
                    procedure.add(next);
                } while (next.kind != 10 || --depth != 0);
                Type1Token executeOnly = consumeIfPresent("executeonly");
                if (executeOnly != null) {
                    procedure.add(executeOnly);
                }
                list.addAll(procedure);
            } else if (tokenKind == 11) {
                expectToken(12);
                return list;
            }
            Type1Token lookahead = (Type1Token) lexer.lookahead;
            if (lookahead == null) {
                throw new IOException("Missing start token for the system dictionary");
            }
            // A value wrapped as systemdict /internaldict known {..} {..} ifelse { pop VALUE } if
            // is unwrapped. The tokens read first are discarded, the branches are skipped, and the
            // list is replaced with the tokens of the inner value.
            if ("systemdict".equals(lookahead.text)) {
                expectWord(3, "systemdict");
                expectWord(4, "internaldict");
                expectWord(3, "known");
                expectToken(9);
                skipProcedure();
                expectToken(9);
                skipProcedure();
                expectWord(3, "ifelse");
                expectToken(9);
                expectWord(3, "pop");
                list.clear();
                list.addAll(readValues());
                expectToken(10);
                expectWord(3, "if");
            }
            return list;
        }

        /**
         * Takes one value from the bucket at the tail, just before the head sentinel. Buckets that
         * yield no value are unlinked, removed from the map and get key.offer(), and the scan
         * moves to the previous bucket. Reaching the head returns null. For example, with tail
         * bucket A empty and B before it holding one value, A is dropped and B's value returned.
         */
        public Object removeLast() {
            LinkedEntry head = (LinkedEntry) primary;
            LinkedEntry last = head.prev;
            while (true) {
                boolean equals = last.equals(head);
                Object value = null;
                if (equals) {
                    return null;
                }
                ArrayList values = last.values;
                int size;
                if (values != null) {
                    size = values.size();
                } else {
                    size = 0;
                }
                if (size > 0) {
                    ArrayList entryValues = last.values;
                    size--;
                    value = entryValues.remove(size);
                }
                if (value != null) {
                    return value;
                }
                LinkedEntry prev = last.prev;
                prev.next = last.next;
                last.next.prev = prev;
                HashMap entries = (HashMap) secondary;
                PoolKey key = last.key;
                entries.remove(key);
                key.offer();
                // last.prev still points at the bucket before the unlinked one, so the walk
                // continues toward the head.
                last = last.prev;
            }
        }

        /**
         * The camera control calls of this role are forwarded to the CameraControlHandle in
         * primary; the CaptureHandler in secondary takes no part in them.
         */
        @Override
        public void addSessionConfig(SessionSetup setup) {
            ((CameraControlHandle) primary).addSessionConfig(setup);
        }

        /**
         * Stores the shadow insets in the CardView's d rect, then applies them plus the padding in
         * c through CardView.a. For example, a left inset of 4 with a left padding of 8 gives 12.
         */
        public void setShadowPadding(int left, int top, int right, int bottom) {
            CardView view = (CardView) secondary;
            view.d.set(left, top, right, bottom);
            Rect padding = view.c;
            CardView.a(view, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
        }

        /**
         * The message argument is ignored; a fixed string resource is shown through the ErrorSink
         * held by the manager in secondary.
         */
        @Override
        public void onErrorMessage(String message) {
            ((ErrorSink) ((w_2) secondary).d).showError(AppContext.context.getString(2131821513));
        }

        @Override
        public PendingResult prepareCapture(int captureMode, int flashType) {
            return ((CameraControlHandle) primary).prepareCapture(captureMode, flashType);
        }

        /**
         * Returns the spannable wrapper that k stores in primary.
         */
        @Override
        public Object g() {
            return (androidx.emoji2.text.z_2) primary;
        }

        @Override
        public CameraOptions getOptions() {
            return ((CameraControlHandle) primary).getOptions();
        }

        @Override
        public boolean onActionItemClicked(ActionModeHandle mode, MenuItem item) {
            return ((ActionModeCallback) primary).onActionItemClicked(mode, item);
        }

        @Override
        public boolean onPrepareActionMode(ActionModeHandle mode, MenuToken menu) {
            ViewGroup group = ((CompatDelegate) secondary).subDecor;
            InsetsHelper.requestApplyInsets(group);
            return ((ActionModeCallback) primary).onPrepareActionMode(mode, menu);
        }

        /**
         * Adds an emoji span over start..end of sequence and always returns true. No span is added
         * when rasterizer.c has the 4 flag set. The wrapper is made once, on the first span, from
         * sequence itself when it is already Spannable and otherwise from a SpannableString copy.
         * Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
         */
        @Override
        public boolean k(CharSequence sequence, int start, int end, androidx.emoji2.text.w_2 rasterizer) {
            if ((rasterizer.c & 4) > 0) {
                return true;
            }
            if ((androidx.emoji2.text.z_2) primary == null) {
                primary = new androidx.emoji2.text.z_2(sequence instanceof Spannable ? (Spannable) sequence
                        : new SpannableString(sequence));
            }
            androidx.emoji2.text.x span = new androidx.emoji2.text.x(rasterizer);
            ((androidx.emoji2.text.z_2) primary).setSpan(span, start, end, 33);
            return true;
        }

        @Override
        public void onProgress(float progress) {}

        @Override
        public void addOptions(CameraOptions options) {
            ((CameraControlHandle) primary).addOptions(options);
        }

        /**
         * Under the map's lock, drops the observer's wrapper, marks it inactive and runs the
         * follow-up task on the I/O executor. An observer that was never added is ignored.
         */
        @Override
        public void removeObserver(StateObserver observer) {
            synchronized ((HashMap) secondary) {
                ObserverWrapper wrapper = (ObserverWrapper) ((HashMap) secondary).remove(observer);
                if (wrapper != null) {
                    wrapper.active.set(false);
                    ExecutorProvider.ioExecutor().execute(new DispatchedTask(8, this, wrapper));
                }
            }
        }

        /**
         * Records the returned string under the Uri in primary in the manager's map, then calls
         * manager.a().
         */
        @Override
        public void onSuccess(String s) {
            w_2 manager = (w_2) secondary;
            ((HashMap) manager.c).put((Uri) primary, s);
            manager.a();
        }

        /**
         * Registers observer with its executor under the map's lock. An earlier wrapper for the
         * same observer is marked inactive and replaced. The old and new wrappers go to an
         * ObserverSwap task on the I/O executor, with null as the old one on a first registration.
         */
        @Override
        public void addObserver(Executor executor, StateObserver observer) {
            synchronized ((HashMap) secondary) {
                ObserverWrapper previous = (ObserverWrapper) ((HashMap) secondary).get(observer);
                if (previous != null) {
                    previous.active.set(false);
                }
                ObserverWrapper wrapper = new ObserverWrapper(executor, (ObserverBridge) observer);
                ((HashMap) secondary).put(observer, wrapper);
                ExecutorProvider.ioExecutor().execute(new ObserverSwap(this, previous, wrapper, 0));
                return;
            }
        }

        @Override
        public void clearOptions() {
            ((CameraControlHandle) primary).clearOptions();
        }

        @Override
        public boolean onCreateActionMode(ActionModeHandle mode, MenuToken menu) {
            return ((ActionModeCallback) primary).onCreateActionMode(mode, menu);
        }

        @Override
        public Rect getSensorRect() {
            return ((CameraControlHandle) primary).getSensorRect();
        }

        @Override
        public void applyCaptureSettings(CaptureSettings settings) {
            ((CameraControlHandle) primary).applyCaptureSettings(settings);
        }

        @Override
        public void setFlashMode(int flashMode) {
            ((CameraControlHandle) primary).setFlashMode(flashMode);
        }

        /**
         * Exactly one capture config is accepted, as checkArgument enforces. The future from
         * prepareCapture is chained through three asynchronous steps on the direct executor:
         * FutureStep 2, the CallbackBinder carrying the configs, then FutureStep 3. The result is
         * a FutureList holding that one future.
         */
        @Override
        public PendingResult submitCaptureRequests(ArrayList configs, int captureMode, int flashType) {
            Logger2.checkArgument("Only support one capture config.", configs.size() == 1);
            PendingResult future = ((CameraControlHandle) primary).prepareCapture(captureMode, flashType);
            ChainedFuture chain = ChainedFuture.from(future);
            FutureStep step = new FutureStep(future, 2);
            InlineExecutor executor = ExecutorProvider.directExecutor();
            List futures = Collections.singletonList(FutureUtils.transformAsync(
                    FutureUtils.transformAsync(FutureUtils.transformAsync(chain, step, executor),
                            new CallbackBinder(4, this, configs), ExecutorProvider.directExecutor()),
                    new FutureStep(future, 3), ExecutorProvider.directExecutor()));
            return new FutureList(new ArrayList<>(futures), true, ExecutorProvider.directExecutor());
        }

        @Override
        public void onFailure(Throwable e) {
            switch (kind) {
                // Kind 1 runs on the main thread. It clears the node's pending capture only if
                // that is still the capture this callback was made for, and also detaches the
                // bundle's target. A failure for an older request changes nothing.
                case 1:
                    {
                        UiUtils.checkMainThread();
                        CaptureNode node = (CaptureNode) secondary;
                        PendingCapture current = (PendingCapture) node.current;
                        if ((PendingCapture) primary == current) {
                            CameraLog.logDebug("CaptureNode", "request aborted, id=" + ((PendingCapture) node.current).id);
                            RequestBundle bundle = (RequestBundle) node.bundle;
                            if (bundle != null) {
                                bundle.target = null;
                            }
                            node.current = null;
                        }
                        return;
                    }
                // Kind 2: unless the request was aborted, it reports an error with the first
                // stage's id to the node's owner, wrapping any non-CaptureException in one. It
                // then lets the pipeline issue its next request.
                case 2:
                    {
                        RequestBundle bundle = (RequestBundle) primary;
                        if (!((CaptureState) bundle.target).aborted) {
                            int id = ((CaptureStage) ((ArrayList) bundle.stages).get(0)).getId();
                            boolean isCaptureException = e instanceof CaptureException;
                            RequestRunner runner = (RequestRunner) secondary;
                            if (isCaptureException) {
                                CaptureNode node = runner.node;
                                CaptureException exception = (CaptureException) e;
                                CaptureError error = new CaptureError(id, exception);
                                UiUtils.checkMainThread();
                                ((CaptureOutputs) node.owner).errors.accept(error);
                            } else {
                                CaptureNode node = runner.node;
                                CaptureException exception = new CaptureException("Failed to submit capture request", e);
                                CaptureError error = new CaptureError(id, exception);
                                UiUtils.checkMainThread();
                                ((CaptureOutputs) node.owner).errors.accept(error);
                            }
                            runner.pipeline.issueNextRequest();
                        }
                        return;
                    }
                // Other kinds only log. A CancellationException when the target value is 2 is
                // logged at info level; anything else becomes a warning that names the targets.
                default:
                    {
                        int targets = ((OutputSpec) primary).targets;
                        if (targets == 2 && e instanceof CancellationException) {
                            CameraLog.logInfo("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                        } else {
                            CameraLog.logWarning("DualSurfaceProcessorNode",
                                    "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets), e);
                        }
                        return;
                    }
            }
        }

        /**
         * Ends an action mode. After the wrapped callback runs, a pending popup show is removed,
         * and the action mode view fades to transparent, with any running fade cancelled first.
         * The app callback is then told the mode finished, the mode is cleared, and insets and the
         * back callback are refreshed.
         */
        @Override
        public void onDestroyActionMode(ActionModeHandle mode) {
            ((ActionModeCallback) primary).onDestroyActionMode(mode);
            CompatDelegate delegate = (CompatDelegate) secondary;
            if (delegate.actionModePopup != null) {
                delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
            }
            if (delegate.actionModeView != null) {
                FadeAnimator running = delegate.fadeAnimator;
                if (running != null) {
                    running.cancel();
                }
                FadeAnimator animator = ViewHelper.animate(delegate.actionModeView);
                animator.alpha(0.0F);
                delegate.fadeAnimator = animator;
                animator.setListener(new AnimatorListener(2, this));
            }
            ((AppCallback) delegate.compatCallback).onSupportActionModeFinished(delegate.actionMode);
            delegate.actionMode = null;
            ViewGroup group = delegate.subDecor;
            InsetsHelper.requestApplyInsets(group);
            delegate.updateBackCallback();
        }

        /**
         * Sends a JSON object with success, random (the text in secondary), code and status
         * through the bridge in primary. If building the object throws a JSONException, nothing is
         * sent.
         */
        public void sendResult(JSONObject code, String status, boolean success) {
            try {
                ((JsBridge) primary)
                        .send(new JSONObject().put("success", success).put("random", (String) secondary).put("code", code)
                        .put("status", status));
            } catch (JSONException e) {}
        }

        /**
         * Role with kind 4: primary holds the GlyphPathBuilder and secondary a new empty Stack.
         */
        public Type1FontParser(GlyphPathBuilder builder) {
            kind = 4;
            secondary = new Stack<>();
            primary = builder;
        }

        /**
         * Capture role with kind 7: the control in primary receives every forwarded camera call,
         * and the handler is kept in secondary.
         */
        public Type1FontParser(CameraControlHandle control, CaptureHandler handler) {
            kind = 7;
            kind = 7;
            primary = control;
            secondary = handler;
        }

        /** The capture branches of onResult. */
        public void onResult(Object result) {
            // Kind 2 moves the pipeline on to its next request. Kind 5 hands the processed surface
            // to the current node, or closes it at once when that node is already released. Other
            // kinds do nothing.
            switch (kind) {
                case 2:
                    {
                        ((RequestRunner) secondary).pipeline.issueNextRequest();
                        return;
                    }
                case 5:
                    {
                        ProcessedSurface surface = (ProcessedSurface) result;
                        Objects.requireNonNull(surface);
                        ProcessingNode node = (ProcessingNode) ((CaptureNode) secondary).current;
                        if (node.released.get()) {
                            surface.close();
                        } else {
                            DispatchedTask task = new DispatchedTask(19, node, surface);
                            node.submit(task, new SimpleTask(5, surface));
                        }
                        return;
                    }
            }
        }

        /** The GroupedLinkedMap branch of toString. */
        public String toString() {
            // Kind 26 lists each bucket from front to tail as {key:count}, for example
            // GroupedLinkedMap( {a:2}, {b:0} ). The final ", " is cut only when at least one
            // bucket was written.
            switch (kind) {
                case 26:
                    {
                        StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                        LinkedEntry head = (LinkedEntry) primary;
                        LinkedEntry current = head.next;
                        // Used as a flag that becomes 1 once any bucket has been appended.
                        int hasEntries = 0;
                        while (!current.equals(head)) {
                            builder.append('{');
                            builder.append(current.key);
                            builder.append(':');
                            ArrayList values = current.values;
                            builder.append(values != null ? values.size() : 0);
                            builder.append("}, ");
                            current = current.next;
                            hasEntries = 1;
                        }
                        if (hasEntries != 0) {
                            builder.delete(builder.length() - 2, builder.length());
                        }
                        return builder.append(" )").toString();
                    }
            }
            return super.toString();
        }

        /** The GroupedLinkedMap and SafeKeyGenerator branches of the (int) constructor. */
        public Type1FontParser(int kind) {
            // Kind 26 builds the grouped map: a head sentinel with a null key in primary and the
            // key-to-bucket map in secondary. Kind 27 builds the digest-key cache: a
            // SizeLimitedCache created with 1000 in primary and a pool created with 10 in
            // secondary, from which computeHash borrows digests. Other kinds leave both slots
            // null.
            this.kind = kind;
            switch (kind) {
                case 26:
                    primary = new LinkedEntry(null);
                    secondary = new HashMap<>();
                    return;
                case 27:
                    primary = new SizeLimitedCache(1000L);
                    secondary = PoolFactory.create(10, new com.bumptech.glide.load.data.l_2(18));
                    return;
            }
        }
    }
}
