package app.random;

import java.util.Random;

import support.ThreadLocalStore;

public final class ThreadLocalRandomSource extends RandomSource {
    public final ThreadLocalStore implStorage = new ThreadLocalStore(9);

    @Override
    public final Random random() {
        // The cast fails if the store holds anything but a Random.
        Object obj = this.implStorage.get();
        return (Random) obj;
    }
}
