package camera;

import java.util.function.Supplier;

/** The camera graph's component: it provides the time source. */
public final class CameraComponent {
    public final Supplier<Object> timeSourceProvider;

    public CameraComponent(Supplier<Object> timeSourceProvider) {
        this.timeSourceProvider = timeSourceProvider;
    }
}
