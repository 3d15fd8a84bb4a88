package unnamed;

/**
 * Runs each lookup's FileLoadTask on its own thread. A lookup first waits for the previous one's
 * thread, so no earlier lookup adds its words after a later lookup has cleared the list.
 */
public final class WordLookup {
    private static WordLookup instance;
    private final FileNameMapper mapper = new FileNameMapper();
    private Thread last;

    public static synchronized WordLookup getInstance() {
        if (instance == null) {
            instance = new WordLookup();
        }
        return instance;
    }

    /**
     * synchronized, so a second caller waits while the first is joining.
     */
    public synchronized void lookup(String prefix, EventListener listener) {
        try {
            if (last != null) {
                last.join();
            }
        } catch (InterruptedException e) {
        }
        // Runs on the caller's thread before the new task starts.
        listener.onShow();
        last = new Thread(new FileLoadTask(mapper, prefix, listener));
        last.start();
    }
}
