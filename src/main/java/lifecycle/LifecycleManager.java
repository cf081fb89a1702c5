package lifecycle;

/** The plugin's lifecycle manager, made by LifecycleModule's provider. */
public final class LifecycleManager {
}
