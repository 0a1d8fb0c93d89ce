package app.util2;

/**
 * Returning false from onWorkerStart skips the loop; returning false from shouldContinue ends it.
 */
public interface WorkerCallback {
    boolean onWorkerStart(WorkerThread caller, int requestCode);

    boolean shouldContinue(WorkerThread caller, int requestCode);

    void onFinish(WorkerThread caller, int requestCode);

    void onResult(Object userData, int requestCode);

    void onException(WorkerThread caller, int requestCode);
}
