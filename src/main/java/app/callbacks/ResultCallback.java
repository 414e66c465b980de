package app.callbacks;

/** The name some callers give a {@link ResultListener}: onResult with the data, or onError. */
public interface ResultCallback extends ResultListener {
}
