/*
 * Receives an input packet and, unless its request was aborted, queues a PacketTask for it on the
 * node's executor. An aborted packet has its image closed here instead. Mode 0 handles the main
 * image and any other mode handles the postview image.
 */
package app.capture;

import java.util.concurrent.Executor;

/**
 * Drops an input packet whose request was aborted, otherwise hands it to the
 * node's executor for processing.
 */
public final class ProcessingNodeCloser implements w0.a_2 {
    /**
     * Zero picks the main-image path; any other value picks the postview path.
     */
    public final int mode;
    public final ProcessingNode node;

    public ProcessingNodeCloser(ProcessingNode node, int mode) {
        this.mode = mode;
        this.node = node;
    }

    @Override
    public final void a(Object payload) {
        switch (this.mode) {
            case 0: {
                final InputPacket imageInfo = (InputPacket) payload;
                final ProcessingNode node = this.node;
                // On abort the image is closed without being processed, so it is never handed to
                // the executor.
                if (imageInfo.request.helper.aborted) {
                    imageInfo.image.close();
                    return;
                } else {
                    ((Executor) node.executor).execute(new PacketTask(node, imageInfo, 1));
                    return;
                }
            }
            default: {
                final InputPacket imageInfo2 = (InputPacket) payload;
                final ProcessingNode node2 = this.node;
                if (imageInfo2.request.helper.aborted) {
                    D5.f_2.t("ProcessingNode", "The postview image is closed due to request aborted");
                    imageInfo2.image.close();
                    return;
                } else {
                    ((Executor) node2.executor).execute(new PacketTask(node2, imageInfo2, 0));
                    return;
                }
            }
        }
    }
}
