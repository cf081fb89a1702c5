package visitors;

/** The state a visitor is shown. */
public final class ViewState {
}
