package app.pdf.events;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.concurrent.CoroutineScopeHolder;
import config.AppContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.contracts.SuspendFunction2;
import kotlin.coroutines.Continuation;
import app.files.MediaFiles;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import app.util.CoroutineUtil;
import com.velritec.pdf.data.bean.PictureBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

/**
 * Builds one URI per entry of owner.pictures, in the same order: a rotated JPEG copy when rotation
 * is non-zero, otherwise the existing URI.
 */
public final class RotatePicturesContinuation extends SuspendLambda implements SuspendFunction2 {
    public final PictureListViewModel owner;

    public RotatePicturesContinuation(PictureListViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RotatePicturesContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        Iterator iterator = this.owner.pictures.iterator();

        PictureBean bean;
        while(true) {

            if (!iterator.hasNext()) {
                return arrayList;
            }

            bean = (PictureBean)iterator.next();
            int rotation = bean.getRotation();
            // The remainder keeps its sign: 450 becomes 90, -90 stays -90, and 360 becomes 0,
            // which skips decoding.
            rotation %= 360;
            // A result URI from earlier editing wins over the original picture URI.
            Uri inputUri = bean.getResultUri();
            if (inputUri == null) {
                inputUri = bean.getUri();
            }

            // Any failure keeps the unrotated picture.
            try {
                Bitmap inputBitmap;
                if (rotation != 0) {
                    InputStream inputStream;
                    try {
                        inputStream = AppContext.instance.getContentResolver().openInputStream(inputUri);
                    } catch (FileNotFoundException e) {
                        // Rethrown unchecked so the outer catch turns a missing file into the
                        // unrotated URI as well.
                        throw new RuntimeException(e);
                    }
                    inputBitmap = BitmapFactory.decodeStream(inputStream);
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        // A close failure is only logged; the decoded bitmap is still used.
                        Logger2.logException(closeError);
                    }

                    Intrinsics.checkNotNull(inputBitmap);
                    Bitmap output = com.bumptech.glide.d_2.m(inputBitmap, rotation);
                    File file = MediaFiles.saveBitmapJpeg(output);
                    if (file == null) {
                        // A failed save becomes an exception so the catch below adds the input URI
                        // instead.
                        throw new CancellationException();
                    }

                    arrayList.add(Uri.fromFile(file));
                } else {
                    arrayList.add(inputUri);
                }
            } catch (Exception rotateError) {
                arrayList.add(inputUri);
            }
        }

    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs on a fresh instance from create.
        return ((RotatePicturesContinuation)create((CoroutineScopeHolder) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
