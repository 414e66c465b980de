/*
 * Coroutine body that resolves each uri to a file path, adds all the files to one ZipFile in a
 * single call, and returns the zip's path. The path comes from MediaFiles.cachePath with the
 * caller's file name. An IOException is rethrown unchecked so it fails the coroutine.
 */
package app.files;

import kotlin.ResultKt;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;

/**
 * Zips the files behind the given uris into a zip file with the given name and returns its path.
 */
public final class ZipUrisWithNameTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri[] $uris;
    /**
     * Handed to MediaFiles.cachePath together with the zip extension to build the output path.
     */
    public final String $fileName;

    public ZipUrisWithNameTask(Uri[] $uris, String $fileName, Continuation completion) {
        super(2, completion);
        this.$uris = $uris;
        this.$fileName = $fileName;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ZipUrisWithNameTask($uris, $fileName, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if the coroutine was resumed with a failure, before any file work
        // starts.
        ResultKt.throwOnFailure(result);
        Uri[] uris = this.$uris;
        int length = uris.length;
        // Sized to the uri count because each uri adds exactly one file, in the same order.
        ArrayList list = new ArrayList<>(length);
        for (Uri uri : uris) {
            MediaFiles instance = MediaFiles.INSTANCE;
            String path = MediaFiles.resolveUriToPath(uri);
            list.add(new File(path));
        }
        MediaFiles instance = MediaFiles.INSTANCE;
        String zipPath = MediaFiles.cachePath($fileName, "zip");
        // try-with-resources closes the ZipFile even when adding fails.
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            zipFile.addFiles(list);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zipPath;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance with the same uris and name for the given completion and runs it
        // at once, with Unit as the resume value.
        return ((ZipUrisWithNameTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
