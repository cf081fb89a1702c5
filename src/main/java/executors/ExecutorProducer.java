package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

import functions.Producer;

/** Produces an executor that runs each task on the given handler's thread. */
public final class ExecutorProducer implements Producer {
    public final Handler handler;

    public ExecutorProducer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Object produce() {
        Executor executor = handler::post;
        return executor;
    }
}
