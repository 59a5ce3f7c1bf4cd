package sdk;

import java.util.concurrent.Callable;

/** Work whose value an AsyncResultHolder waits for. */
public interface ResultTask<T> extends Callable<T> {
}
