// Stand-in for RxHttp's rxhttp.wrapper.entity.Progress: how far an upload or a download has got.
package rxhttp.wrapper.entity;

public class Progress {

    private final long currentSize;
    private final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    /** bytes sent or received so far */
    public long getCurrentSize() {
        return currentSize;
    }

    /** bytes in all, -1 when the server did not say */
    public long getTotalSize() {
        return totalSize;
    }

    /** 0..100; 0 while the total is unknown */
    public int getProgress() {
        return totalSize <= 0 ? 0 : (int) (currentSize * 100 / totalSize);
    }
}
