/*
 * Gathers one handler class whose constructors pick a kind and fill payload, and most of whose
 * methods cast payload to the type they need, so a method works only on an instance built with the
 * matching payload. The config-reader methods forward to ErrorMessages with this handler, and
 * getSpec returns an empty bundle. The AFM parser reads a BufferedInputStream payload through
 * readToken and readRestOfLine, which share the stream's position, so calls must follow the file's
 * order. The Lottie cache helpers name, write and locate the temporary files that
 * DispatchCallback.parseAnimation later renames. Pooled buffers are taken and returned under a
 * lock on the shared deque.
 */
package app.core.dispatch;

import app.capture.CallbackBinder;
import app.capture.DispatchedTask;
import app.capture.EditActivityBinding;

import helpers.ErrorMessages;

import cameraconfig.CameraHandle;
import cameraconfig.ConfigBundle;
import cameraconfig.ConfigKey;
import cameraconfig.ConfigReader;
import cameraconfig.ConfigSet;
import cameraconfig.KeyPriority;
import cameraconfig.LockHolder;
import cameraconfig.TaggedRunnable;

import futures.AsyncTransform;
import futures.FutureUtils;

import uiutils.UiUtils;

import android.graphics.Rect;
import android.util.Rational;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.emoji2.text.m_2;

import lookup.PathLookup;

import com.google.android.material.behavior.SwipeDismissBehavior;

import support.Registry;
import support.RegistryEntry;
import support.SettingsSource;

import java.io.File;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicReference;

import owners.Owner;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONArray;

import accessibility.CommandArgs;
import accessibility.ViewCommand;

import camerasurface.SurfaceDemand;
import camerasurface.SurfaceListener;

import previewimpl.MeteringFactory;
import previewimpl.PreviewImpl;
import previewimpl.PreviewMode;
import previewimpl.StreamObserver;
import previewimpl.SurfaceImpl;
import previewimpl.TextureImpl;

import C2.DiskCacheProvider;
import debuglog.DebugLog;
import fragments.FragmentUtils;
import viewmodels.ViewModelProvider;
import logging.Logger2;
import webcompat.WebFeatureSource;
import inject.ValueProvider;
import pending.PendingResult;
import mapping.Mapper;
import pool.PooledBuffer;
import afm.CharMetric;
import afm.FontMetrics;
import geometry.BoundingBox;
import modules.ModuleHolder;
import cache.CacheStore;
import viewcompat.ViewCompatHelper;
import executors.MainExecutors;
import calls.HttpCall;

/**
 * Library branches split out of TaggedHandler (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * They are the CameraX config reader, preview surface provider and lock holder, a futures transform, the
 * Material swipe-dismiss accessibility command, a path lookup, the androidx.webkit provider-factory adapter, an
 * injected cache-store provider, a buffer pool, the Lottie network cache, a settings copy, a JSON pair map and the
 * PdfBox fontbox AFM parser. The lines stand as they stood in TaggedHandler (the first commit), inside a class of
 * that name; the last line closes it.
 */
final class TaggedHandlerLibraryParts {
 static final class TaggedHandler implements ConfigReader, AsyncTransform, ViewCommand, SurfaceListener, PathLookup, WebFeatureSource, ValueProvider {
 /**
  * kind records which constructor ran; payload is the single object the methods cast and work on.
  */
 public final int kind; public Object payload;
 /**
  * Keeps only the URL's word characters, and puts .temp before the extension for files still being
  * written; for example "a/b.json" gives lottie_cache_abjson, then .temp, then the extension.
  */
 public static String buildLottieCacheName(String str, DialogCallback cacheKey, boolean isTemp) { StringBuilder sb = new StringBuilder("lottie_cache_"); sb.append(str.replaceAll("\\W+", "")); sb.append(isTemp ? ".temp".concat(cacheKey.extension) : cacheKey.extension); return sb.toString(); }
 /**
  * Space, tab, CR and LF separate AFM tokens; the end-of-stream value -1 does not count as
  * whitespace.
  */
 public static boolean isWhitespaceCode(int ch) { return ch == 32 || ch == 9 || ch == 13 || ch == 10; }
 private final void noop() {}
 /**
  * Each char-metric command must be followed by a lone ";" token; a missing token or any other
  * token raises IOException.
  */
 public static void expectSemicolon(java.util.StringTokenizer stringTokenizer) throws IOException { if (!stringTokenizer.hasMoreTokens()) { throw new IOException("CharMetrics is missing a semicolon after a command"); } else { String nextToken = stringTokenizer.nextToken(); if (!";".equals(nextToken)) { throw new IOException("Error: Expected semicolon in stream actual='" + nextToken + "'"); } } }
 /**
  * Writes the payload map as a JSON array of [key, value] pairs in insertion order; for example
  * {a=1, b=2} gives [["a","1"],["b","2"]]. Any failure is reported and "[]" is returned. The
  * String constructor reads this form back.
  */
 public String toJsonArrayString() {
        String n = "[]"; try { JSONArray jSONArray = new JSONArray(); Map<String, String> infoMap = (java.util.LinkedHashMap) payload; for (java.util.Map.Entry<String, String> entry : infoMap.entrySet()) { JSONArray iJsonArray = new JSONArray(); iJsonArray.put(entry.getKey()).put(entry.getValue()); jSONArray.put(iJsonArray); } return jSONArray.toString();} catch (java.lang.Throwable e25) { FragmentUtils.report(e25); } return n; }
 /**
  * These config-reader queries all forward to ErrorMessages helpers, passing this handler as the
  * reader.
  */
 @Override public Set asSet(){return ErrorMessages.optionSet(this);}
 @Override public void bind(CallbackBinder binder){ErrorMessages.bindOptions(this,binder);}
 @Override public Object resolve(ConfigKey key){return ErrorMessages.resolveOption(this,key);}
 @Override public boolean accept(ConfigKey key){return ErrorMessages.hasOption(this,key);}
 @Override public Object apply(ConfigKey key,Object defaultValue){return ErrorMessages.resolveOrDefault(this,key,defaultValue);}
 @Override public Object transform(ConfigKey key,KeyPriority priority){return ErrorMessages.resolveWithPriority(this,key,priority);}
 /**
  * Runs the value through the payload mapper at once and wraps the outcome in a PendingResult.
  */
 @Override public PendingResult convert(Object value){return FutureUtils.wrap(((Mapper) payload).map(value));}
 /**
  * Throws ClassCastException when the spec holds a non-null value for BINDING_OPTION.
  */
 public void assertNoBinding(){if (((ConfigBundle) getSpec()).apply(ConfigReader.BINDING_OPTION,null) != null) throw new ClassCastException();}
 @Override public KeyPriority build(ConfigKey key){return ErrorMessages.priorityOf(this,key);}
 /**
  * Takes a spare buffer under the deque's own lock, or makes a new one when none is pooled, so the
  * caller always gets a buffer.
  */
 public PooledBuffer obtainPooledBuffer() { PooledBuffer inRequest; synchronized ((java.util.ArrayDeque) payload) { inRequest = (PooledBuffer) ((java.util.ArrayDeque) payload).poll(); } return (inRequest == null) ? new PooledBuffer() : inRequest; }
 /**
  * Pools at most 10 buffers; a buffer returned while 10 are already held is not kept. Both methods
  * lock the same deque, so taking and returning can happen on different threads.
  */
 public void recycleBuffer(PooledBuffer buffer) { synchronized ((java.util.ArrayDeque) payload) { if (((java.util.ArrayDeque) payload).size() < 10) { ((java.util.ArrayDeque) payload).offer(buffer); } } }
 /**
  * Both boundary accessors wrap the provider factory's objects in proxies of the named interface
  * through Logger2.wrapProxy.
  */
 @Override public StaticsBoundaryInterface getStatics(){return(StaticsBoundaryInterface)Logger2.wrapProxy(StaticsBoundaryInterface.class,((WebViewProviderFactoryBoundaryInterface)payload).getStatics());}
 @Override public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter(){return(WebkitToCompatConverterBoundaryInterface)Logger2.wrapProxy(WebkitToCompatConverterBoundaryInterface.class,((WebViewProviderFactoryBoundaryInterface)payload).getWebkitToCompatConverter());}
 public File getNetworkCacheDir() {
        // Creates lottie_network_cache under the cache directory that payload's b returns, first
        // deleting any plain file with that name, so the returned path is a directory.
        m_2 cache = (m_2) payload; File dir = new File(cache.b.getCacheDir(), "lottie_network_cache"); if (dir.isFile()) { dir.delete(); } if (!dir.exists()) { dir.mkdirs(); }
        return dir; }
 @Override public Set collect(ConfigKey key){return ErrorMessages.prioritiesOf(this,key);}
 /**
  * Requires StartFontMetrics first and stops at EndFontMetrics. Each known key either fills a
  * field of the result or is read and discarded, so the token stream stays aligned.
  */
 public FontMetrics parseAfmFont() throws IOException {
 String nextToken = "";
 // Set once a StartCharMetrics block has been read; after that, an unknown key ends parsing
 // instead of throwing.
 boolean b = false;
 FontMetrics retval = new FontMetrics();
 nextToken = readToken();
 if (!"StartFontMetrics".equals(nextToken)) { throw new IOException("Error: The AFM file should start with StartFontMetrics and not '" + nextToken + "'"); }
 // The version number after StartFontMetrics is read and dropped.
 readFloatToken();
 while(true){
 nextToken = readToken();
 if ("EndFontMetrics".equals(nextToken)) { break; }
 else if ("FontName".equals(nextToken)) { retval.fontName=readRestOfLine(); }
 else if ("FullName".equals(nextToken)) { readRestOfLine(); }
 else if ("FamilyName".equals(nextToken)) { retval.familyName=readRestOfLine(); }
 else if ("Weight".equals(nextToken)) { readRestOfLine(); }
 else if ("FontBBox".equals(nextToken)) { BoundingBox bBox=new BoundingBox();bBox.lowerLeftX=readFloatToken();bBox.lowerLeftY=readFloatToken();bBox.upperRightX=readFloatToken();bBox.upperRightY=readFloatToken();retval.fontBBox=bBox; }
 else if ("Version".equals(nextToken)) { readRestOfLine(); }
 else if ("Notice".equals(nextToken)) { readRestOfLine(); }
 else if ("EncodingScheme".equals(nextToken)) { retval.encodingScheme=readRestOfLine(); }
 else if ("MappingScheme".equals(nextToken)) { readIntToken(); }
 else if ("EscChar".equals(nextToken)) { readIntToken(); }
 else if ("CharacterSet".equals(nextToken)) { retval.characterSet=readRestOfLine(); }
 else if ("Characters".equals(nextToken)) { readIntToken(); }
 else if ("IsBaseFont".equals(nextToken)) { Boolean.parseBoolean(readToken()); }
 else if ("VVector".equals(nextToken)) { readFloatToken();readFloatToken(); }
 else if ("IsFixedV".equals(nextToken)) { Boolean.parseBoolean(readToken()); }
 else if ("CapHeight".equals(nextToken)) { retval.capHeight=readFloatToken(); }
 else if ("XHeight".equals(nextToken)) { retval.xHeight=readFloatToken(); }
 else if ("Ascender".equals(nextToken)) { retval.ascender=readFloatToken(); }
 else if ("Descender".equals(nextToken)) { retval.descender=readFloatToken(); }
 else if ("StdHW".equals(nextToken)) { readFloatToken(); }
 else if ("StdVW".equals(nextToken)) { readFloatToken(); }
 else if ("Comment".equals(nextToken)) { nextToken=readRestOfLine();retval.comments.add(nextToken); }
 else if ("UnderlinePosition".equals(nextToken)) { readFloatToken(); }
 else if ("UnderlineThickness".equals(nextToken)) { readFloatToken(); }
 else if ("ItalicAngle".equals(nextToken)) { retval.italicAngle=readFloatToken(); }
 else if ("CharWidth".equals(nextToken)) { readFloatToken(); readFloatToken(); }
 else if ("IsFixedPitch".equals(nextToken)) { Boolean.parseBoolean(readToken()); }
 else if ("StartCharMetrics".equals(nextToken)) { int count = readIntToken(); ArrayList<CharMetric> charMetrics=new ArrayList<>(count); for (int i = 0; i < count; i++) { CharMetric metrics=new CharMetric();metrics.ligatures=new ArrayList<>();String line=readRestOfLine();StringTokenizer stringTokenizer=new StringTokenizer(line);try {while(stringTokenizer.hasMoreTokens()){String command=stringTokenizer.nextToken();if(command.equals("C")){metrics.characterCode=Integer.parseInt(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("CH")){metrics.characterCode=Integer.parseInt(stringTokenizer.nextToken(), 16);expectSemicolon(stringTokenizer);}else if(command.equals("WX")){metrics.wx=Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W0X")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W1X")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("WY")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W0Y")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W1Y")){Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W0")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("W1")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("VV")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("N")){metrics.name=stringTokenizer.nextToken();expectSemicolon(stringTokenizer);}else if(command.equals("B")){Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());Float.parseFloat(stringTokenizer.nextToken());expectSemicolon(stringTokenizer);}else if(command.equals("L")){com.bumptech.glide.manager.a_2 pair=new com.bumptech.glide.manager.a_2();stringTokenizer.nextToken();stringTokenizer.nextToken();metrics.ligatures.add(pair);expectSemicolon(stringTokenizer);}else{throw new IOException("Unknown CharMetrics command '" + command + "'");}}} catch (NumberFormatException e) { throw new IOException("Error: Corrupt AFM document:" + e); }
 // Each metric is one whole line split on whitespace into commands, each closed by ";"; for
 // example "C 32 ; WX 250 ; N space ;" gives code 32, width 250 and name space. CH reads the code
 // in hex, an unknown command throws, and a bad number becomes IOException.
 charMetrics.add(metrics); }
 // Exactly count metric lines must come before EndCharMetrics, or the parse throws.
 nextToken = readToken();
 if (!nextToken.equals("EndCharMetrics")) { throw new IOException("Error: Expected 'EndCharMetrics' actual '" + nextToken + "'"); }
 retval.charMetrics = charMetrics;
 retval.charMetricMap=new HashMap<>(retval.charMetrics.size());
 // Indexes metrics by name; a later metric with the same name replaces the earlier one.
 for (CharMetric metrics : charMetrics) { retval.charMetricMap.put(metrics.name, metrics); }
 b = true;
 } else { if (!b){throw new IOException("Unknown AFM key '" + nextToken + "'");} break; }}
 return retval; }
 /**
  * Passed through unwrapped, unlike the statics and the converter.
  */
 @Override public String[] getSupportedFeatures(){return ((WebViewProviderFactoryBoundaryInterface) payload).getSupportedFeatures();}
 /**
  * A non-numeric token throws NumberFormatException as it is, whereas readIntToken turns it into
  * IOException.
  */
 public float readFloatToken() throws IOException { String nextToken = readToken(); return Float.parseFloat(nextToken); }
 /**
  * Builds a new CacheStore on each call, from the module holder's cache provider and view-model
  * provider.
  */
 @Override public Object provide(){ModuleHolder dep = (ModuleHolder) payload; return new CacheStore((DiskCacheProvider) dep.cacheProvider, (ViewModelProvider) dep.viewModelProvider);}
 public int readIntToken() throws IOException { String nextToken = readToken(); try { return Integer.parseInt(nextToken); } catch (NumberFormatException e) { throw new IOException("Error parsing AFM document:" + e); }}
 /**
  * Skips leading whitespace, line breaks included, then reads up to the next CR or LF, which is
  * consumed but not kept. The first character read is appended even when it is -1 at end of
  * stream, which gives char 0xFFFF.
  */
 public String readRestOfLine() throws IOException { StringBuilder b = new StringBuilder(60); InputStream in = (BufferedInputStream) payload; int c = in.read(); while (isWhitespaceCode(c)) { c = in.read(); } b.append((char) c); c = in.read(); while (c != -1 && (c != 13 && c != 10)) { b.append((char) c); c = in.read(); }
        return b.toString(); }
 /**
  * Reads one whitespace-delimited token and consumes the single whitespace byte after it; like
  * readRestOfLine, it appends the first read even at end of stream.
  */
 public String readToken() throws java.io.IOException { StringBuilder b = new StringBuilder(24); InputStream in = (BufferedInputStream) payload; int c = in.read(); while (isWhitespaceCode(c)) { c = in.read(); } b.append((char) c); for (c = in.read(); c != -1 && (!isWhitespaceCode(c)); c = in.read()) { b.append((char) c); }
        return b.toString(); }
 /**
  * Copies the stream in 1024-byte chunks to the .temp name for this URL and key. The output is
  * flushed and closed, and the input closed, even when a write fails.
  */
 public File writeStreamToCache(String rawBody, InputStream in, DialogCallback key) throws IOException {
        String sb = buildLottieCacheName(rawBody, key, true); File cacheFile = new File(getNetworkCacheDir(), sb);
        try { FileOutputStream fileOutputStream = new FileOutputStream(cacheFile); try { byte[] bArr = new byte[1024]; while (true) { int read = in.read(bArr); if (read == -1) { break; }
                        fileOutputStream.write(bArr, 0, read); } fileOutputStream.flush(); } finally { fileOutputStream.close(); }} finally { in.close(); }
        return cacheFile; }
 /**
  * Acts only when behavior.v(view) accepts the view; z is true for a right-to-left layout. The
  * view moves left by its full width when behavior.d is 0 in right-to-left or 1 in left-to-right,
  * and right otherwise; it is then made fully transparent and true is returned.
  */
 @Override public boolean perform(View view,CommandArgs arguments) { SwipeDismissBehavior behavior = (SwipeDismissBehavior) payload; boolean z = false; if (behavior.v(view)) { if (view.getLayoutDirection() == 1) { z = true; }
   int direction = behavior.d; int width = (direction == 0 && z) || (direction == 1 && !z) ? -view.getWidth() : view.getWidth(); ViewCompatHelper.offsetHorizontal(view, width); view.setAlpha(0.0f);
   return true; } return false;}
 /**
  * Returns the shared empty bundle on every call.
  */
 @Override public ConfigSet getSpec(){return ConfigBundle.EMPTY;}
 /**
  * Off the main thread, the request is reposted as a DispatchedTask on the view's main executor
  * and this call returns. On the main thread it records the camera info and stores the sensor
  * rectangle under the metering factory's lock. It makes a new implementation, texture-based when
  * PreviewView.b(...) holds and surface-based otherwise, unless the current one is already
  * surface-based and b is false. It then attaches a stream observer to the camera state and to the
  * implementation, and adds child c if it is missing.
  */
 @Override public void onSurfaceRequested(SurfaceDemand surfaceRequest){if (!UiUtils.isMainThread()){MainExecutors.of(((PreviewView)payload).getContext()).execute(new DispatchedTask(22,this,surfaceRequest));return;}DebugLog.debug("PreviewView","Surface requested by Preview.");CameraHandle cameraInternal=surfaceRequest.camera;((PreviewView)payload).i=cameraInternal.getInfo();MeteringFactory displayOrientedMeteringPointFactory = ((PreviewView)payload).h_2;Rect sensorRect = cameraInternal.getControl().getSensorRect();new Rational(sensorRect.width(),sensorRect.height());synchronized(displayOrientedMeteringPointFactory){displayOrientedMeteringPointFactory.sensorRect=sensorRect;}surfaceRequest.setListener(MainExecutors.of(((PreviewView)payload).getContext()),new TaggedRunnable(this,cameraInternal,surfaceRequest,4));PreviewImpl peekImplementation = ((PreviewView)payload).b;PreviewMode streamSpec = ((PreviewView)payload).a;if (!(peekImplementation instanceof SurfaceImpl) || PreviewView.b(surfaceRequest,streamSpec)){PreviewImpl implementation;if (PreviewView.b(surfaceRequest,((PreviewView)payload).a)){TextureImpl textureViewImplementation=new TextureImpl(((PreviewView)payload),((PreviewView)payload).d);implementation=textureViewImplementation;textureViewImplementation.ready=false;textureViewImplementation.completerRef=new AtomicReference<>();}else {implementation=new SurfaceImpl(((PreviewView)payload),((PreviewView)payload).d);}((PreviewView)payload).b=implementation;}StreamObserver previewTransformation = new StreamObserver(cameraInternal.getInfo(),((PreviewView)payload).f,((PreviewView)payload).b);((PreviewView)payload).g.set(previewTransformation);cameraInternal.getStateObservable().addObserver(MainExecutors.of(((PreviewView)payload).getContext()),previewTransformation);((PreviewView)payload).b.attach(surfaceRequest,new TaggedRunnable(this,previewTransformation,cameraInternal,5));if ((((PreviewView)payload).indexOfChild(((PreviewView)payload).c)==-1)){((PreviewView)payload).addView(((PreviewView)payload).c);}}
 @Override public RegistryEntry lookup(String path){return ((Registry) payload).find(path);}
 /**
  * Kind 8 keeps the given target as payload; the owner is not stored.
  */
 public TaggedHandler(Owner owner, HandlerTarget target){kind=8;payload=target;}
 /**
  * Kind 7 reads the [key, value] pair array written by toJsonArrayString into an insertion-ordered
  * map; on bad JSON the error is reported and the pairs read before it stay.
  */
 public TaggedHandler(String json){kind=7;payload=new LinkedHashMap<>();try { JSONArray array = new JSONArray(json); for (int i = 0; i < array.length(); i++) { JSONArray jsonArray = array.getJSONArray(i); ((LinkedHashMap) payload).put(jsonArray.getString(0), jsonArray.getString(1)); } } catch (Throwable e) { FragmentUtils.report(e); }}
 /**
  * Kind 23 holds an unmodifiable copy of the source's values, so later changes to the source do
  * not show.
  */
 public TaggedHandler(SettingsSource source){kind=23;payload=Collections.unmodifiableMap(new HashMap<>(source.values));}
 /**
  * Kind 7 starts with an empty pair map, kind 29 with the buffer-pool deque, and every other kind
  * with a LockHolder around a new lock object.
  */
 public TaggedHandler(int type){kind=type;switch (type){case 7: payload=new LinkedHashMap<>(); return; case 29: payload=new ArrayDeque<>(); return; default: { Object lock = new Object(); payload=new LockHolder(lock); return; }}}}
}
