package app.permission;

import B.J_2;
import B.K_2;
import B.j0_2;
import B.p0_2;
import B.s_2;

import E.o_2;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import b2.n_2;

import java.util.ArrayList;
import java.util.Iterator;

import s.I_2;
import s.l_2;
import s.u0_2;

import z.E_2;
import z.G;

/**
 * Library branches split out of CameraCaptureBuilder (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * The capture-config role (CameraX Camera2CapturePipeline: an E.a_2 async function building capture configs).
 */
final class CameraCaptureBuilderLibraryParts {

    /** CameraCaptureBuilder as E.a_2: source is the capture pipeline, payload its capture configs. */
    static final class CameraCaptureBuilder implements E.a_2 {
        public final Object source;
        public final int code;
        public final Object payload;

        @Override
        public n3.a_2 c(Object obj) {
            TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
            I_2 pipeline = (I_2) this.source;
            ArrayList futures = new ArrayList();
            ArrayList configs = new ArrayList();
            Iterator it = ((ArrayList) this.payload).iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                l_2 control = pipeline.d;
                // Once the configs are exhausted, all built configs go to the control in one call, and
                // the futures are combined.
                if (!hasNext) {
                    control.n(configs);
                    return new o_2(new ArrayList(futures), true, v1.a_2.f());
                }
                K_2 config = (K_2) it.next();
                J_2 builder = new J_2(config);
                s_2 captureResult = null;
                int configType = config.c;
                // For config type 5, a capture result from a queued image is reused when one is
                // available.
                if (configType == 5 && !control.k.l()) {
                    u0_2 imageSource = control.k;
                    if (!imageSource.e()) {
                        G image = imageSource.C();
                        if (image != null && imageSource.z(image)) {
                            E_2 imageInfo = image.k();
                            if (imageInfo instanceof F.c_2) {
                                captureResult = ((F.c_2) imageInfo).a;
                            }
                        }
                    }
                }
                if (captureResult != null) {
                    builder.h = captureResult;
                } else {
                    // Without a reused result, template 4 applies when pipeline.a is 3 and f is false.
                    // Types -1 and 5 get template 2. Otherwise the builder keeps its own template.
                    int template = -1;
                    if (pipeline.a == 3 && !pipeline.f) {
                        template = 4;
                    } else {
                        if (configType == -1 || configType == 5) {
                            template = 2;
                        }
                    }
                    if (template != -1) {
                        builder.c = template;
                    }
                }
                n_2 settings = pipeline.e;
                // AE mode is set to ON_ALWAYS_FLASH (3) only when code is 0 and both settings flags
                // are set.
                if (settings.b && this.code == 0) {
                    if (settings.a) {
                        j0_2 options = j0_2.b();
                        options.f(r.b_2.d0(CaptureRequest.CONTROL_AE_MODE), 3);
                        builder.c(new r.b_2(22, p0_2.a(options)));
                    }
                }
                futures.add(a.a_2.f(new A.j_2(pipeline, builder)));
                configs.add(builder.d());
            }
        }

        public CameraCaptureBuilder(I_2 pipeline, ArrayList configs, int code) {
            this.source = pipeline;
            this.payload = configs;
            this.code = code;
        }
    }
}
