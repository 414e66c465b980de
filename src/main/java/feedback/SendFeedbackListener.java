package feedback;

/**
 * Told by the feedback photo list when the user taps its add tile.
 */
public interface SendFeedbackListener {
    void onSendFeedback();
}
