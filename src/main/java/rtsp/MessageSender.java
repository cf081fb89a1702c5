package rtsp;

import app.media2.DispatchRunnable;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Executor;

/** Writes RTSP messages to the connection's output stream on the sender's executor. */
public final class MessageSender {
    public final OutputStream outputStream;
    public final Executor executor;

    public MessageSender(OutputStream outputStream, Executor executor) {
        this.outputStream = outputStream;
        this.executor = executor;
    }

    public void send(List<?> lines) {
        executor.execute(new DispatchRunnable(this, RtspMessageUtil.toBytes(lines), lines));
    }
}
