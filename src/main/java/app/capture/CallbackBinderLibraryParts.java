/*
 * Each instance runs one branch of whichever interface method is called, picked by kind, and every
 * branch casts target and extra to the types that kind expects. The c methods return an
 * asynchronous result in which failures are carried as values rather than thrown. The a methods
 * start work that ends through the completer they receive and return a text label for it. onCancel
 * and d ignore kind, so they rely only on what target and extra hold.
 */
package app.capture;

import app.picturelist.IndexedFunction;
import B.K_2;
import B.Q_2;
import B.S_2;
import B.b0_2;
import B.c0_2;
import B.d0_2;
import B.f0_2;
import B.p0_2;
import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;
import i4.ApiClient;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import s.M_2;
import s.q0_2;
import z.T_2;
import z.a0_2;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

/**
 * Library branches split out of CallbackBinder (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * They are CameraX internals (capture-session surfaces, the take-picture pipeline, the camera provider's
 * start-up, surface requests, the screen flash) and a cancel listener; the app's kinds (1, the crop points;
 * 3, the web page's file chooser) stay in CallbackBinder.
 */
final class CallbackBinderLibraryParts implements b0_2, B3.a_2, a0_2, Q3.d_2, E.a_2, a0.j_2, s0.b_2 {
   /**
    * Selects the branch in g, c and a; a kind that matches no case there falls through to that
    * method's default branch.
    */
   public final int kind;
   public final Object target;
   public final Object extra;

   CallbackBinderLibraryParts(int kind, Object target, Object extra) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public void g(c0_2 observer) {
      // Kind 0 passes target, as an ApiClient, to the b0_2 held in extra; every other kind passes
      // target as a T_2. The observer argument is never read.
      switch (this.kind) {
         case 0: {
            ApiClient client = (ApiClient)this.target;
            // getClass() serves only as a null check, so a null target throws NullPointerException
            // before extra is used.
            client.getClass();
            ((b0_2)this.extra).g(client);
            return;
         }
         default: {
            T_2 state = (T_2)this.target;
            state.getClass();
            ((b0_2)this.extra).g(state);
            return;
         }
      }
   }


   /**
    * Calls e() on target first and then runs extra as a Runnable, in that order.
    */
   @Override
   public void onCancel() {
      ((W0.s_2)this.target).e();
      ((Runnable)this.extra).run();
   }


   @Override
   public n3.a_2 c(Object input) {
      switch (this.kind) {
         case 4: {
            Void ignored = (Void)input;
            y1.a_2 owner = (y1.a_2)this.target;
            owner.getClass();
            ArrayList configs = (ArrayList)this.extra;
            // Only the first entry of the list in extra is read; an empty list throws
            // IndexOutOfBoundsException here.
            p0_2 config = ((K_2)configs.get(0)).b;
            B.c_2 qualityOption = K_2.j;
            // If the lookup throws IllegalArgumentException, the default of 100 stays; the capture
            // mode below falls back to 0 the same way.
            Object quality = 100;
            try {
               quality = config.M(qualityOption);
            } catch (IllegalArgumentException e) {
            }
            Integer qualityValue = (Integer)quality;
            // A null value stored under the option fails here with NullPointerException before the
            // unboxing below.
            Objects.requireNonNull(qualityValue);
            int jpegQuality = qualityValue;
            p0_2 secondConfig = ((K_2)configs.get(0)).b;
            B.c_2 modeOption = K_2.i;
            Object mode = 0;
            try {
               mode = secondConfig.M(modeOption);
            } catch (IllegalArgumentException e) {
            }
            Integer modeValue = (Integer)mode;
            Objects.requireNonNull(modeValue);
            int captureMode = modeValue;
            M1.d_2 pipeline = ((O.d_2)((DelegatingAdapter)owner.c).b).s;
            n3.a_2 result;
            // When the pipeline is null, the exception is returned inside the result instead of
            // being thrown.
            if (pipeline != null) {
               K.f_2 takePicture = (K.f_2)pipeline.b;
               result = E.k_2.d(a.a_2.f(new K.c_2(takePicture, jpegQuality, captureMode)));
            } else {
               Exception error = new Exception("Failed to take picture: pipeline is not ready.");
               result = new E.m_2(1, error);
            }

            return result;
         }
         case 8: {
            Void ignored = (Void)input;
            s.a0_2 session = (s.a0_2)this.target;
            // The input is ignored: session.a() runs, then extra's a(), and the result of
            // session.n() is returned.
            session.a();
            ((d0_2)this.extra).a();
            return session.n();
         }
         case 10: {
            M_2 control = (M_2)this.target;
            control.getClass();
            // Three seconds becomes 3000 ms, which is passed with the completer and the control's
            // executor.
            long timeoutMillis = TimeUnit.SECONDS.toMillis(3L);
            a0.l_2 completer = (a0.l_2)this.extra;
            D.d_2 executor = control.c;
            return a.a_2.f(new E.h(completer, executor, timeoutMillis, 0));
         }
         default: {
            List surfaces = (List)input;
            q0_2 session = (q0_2)this.target;
            session.getClass();
            D5.f_2.g("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + surfaces);
            E.m_2 result;
            // The checks run in this order: an empty list fails first, then any null entry. extra
            // must be a list parallel to surfaces. For example, [s0, null, s2] gives index 1, so
            // extra.get(1) is named in the "Surface closed" error.
            if (surfaces.isEmpty()) {
               IllegalArgumentException error = new IllegalArgumentException("Unable to open capture session without surfaces");
               result = new E.m_2(1, error);
            } else if (surfaces.contains(null)) {
               int index = surfaces.indexOf(null);
               S_2 surface = (S_2)((ArrayList)this.extra).get(index);
               Q_2 exception = new Q_2("Surface closed", surface);
               result = new E.m_2(1, exception);
            } else {
               result = E.k_2.c(surfaces);
            }

            return result;
         }
      }
   }

   @Override
   public void d(z.j_2 info) {
      K.f_2 pipeline = (K.f_2)this.target;
      pipeline.getClass();
      M.f_2 format = M.f_2.DEFAULT;
      // YUV is chosen only when both extra's c.a() and info.d are true; otherwise the format stays
      // DEFAULT.
      if (((z.b0_2)this.extra).c.a() && info.d) {
         format = M.f_2.YUV;
      }

      K.h imageReader = pipeline.a_5;
      M.i_2.d(imageReader.a, true);
      M.i_2.c(imageReader.c);

      // l(m) runs only when the format actually changes, so repeated calls with the same format
      // skip reconfiguration.
      if (imageReader.l != format) {
         imageReader.l = format;
         imageReader.l(imageReader.m);
      }
   }


   @Override
   public Object a(a0.i_2 completer) {
      switch (this.kind) {
         case 5: {
            S.u_2 view = (S.u_2)this.target;
            view.getClass();
            D5.f_2.g("TextureViewImpl", "Surface set on Preview.");
            z.b0_2 request = view.h;
            D.a_2 executor = v1.a_2.f();
            K.p_2 listener = new K.p_2(2, completer);
            Surface surface = (Surface)this.extra;
            request.a(surface, executor, listener);
            return "provideSurface[request=" + view.h + " surface=" + surface + "]";
         }
         case 7: {
            androidx.camera.lifecycle.c_2 provider = (androidx.camera.lifecycle.c_2)this.target;
            z.s_2 cameraX = (z.s_2)this.extra;
            Intrinsics.checkNotNullParameter(provider, "this$0");
            // Holds provider.a while building the chain and attaching the callback, so both steps
            // happen under that lock.
            synchronized (provider.a) {
               E.d_2 chain = E.d_2.b(E.m_2.c);
               IndexedFunction function = new IndexedFunction(10, cameraX);
               DelegatingAdapter asyncFunction = new DelegatingAdapter(21, function);
               D.a_2 executor = v1.a_2.f();
               chain.getClass();
               E.d_2 transformed = E.k_2.f(chain, asyncFunction, executor);
               ApiClient callback = new ApiClient(18, completer, cameraX);
               D.a_2 callbackExecutor = v1.a_2.f();
               transformed.a(new E.j_2(0, transformed, callback), callbackExecutor);
            }
            return "ProcessCameraProvider-initializeCameraX";
         }
         case 9: {
            M_2 control = (M_2)this.target;
            control.getClass();
            D.d_2 mainExecutor = v1.a_2.k();
            AtomicReference reference = (AtomicReference)this.extra;
            mainExecutor.execute(new f0_2(control, reference, completer, 9));
            return "OnScreenFlashStart";
         }
         case 13: {
            z.s_2 cameraX = (z.s_2)this.target;
            cameraX.getClass();
            // The timestamp is taken before the task is queued and handed to it along with
            // context, executor and completer.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Context context = (Context)this.extra;
            Executor executor = cameraX.d;
            executor.execute(new z.r_2(cameraX, context, executor, 1, completer, elapsedRealtime));
            return "CameraX initInternal";
         }
         default: {
            z.b0_2 request = (z.b0_2)this.target;
            request.getClass();
            ((AtomicReference)this.extra).set(completer);
            return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
         }
      }
   }
}
