package review;

/** The in-app review service client. */
public final class ReviewClient {
}
