package review;

/** One in-app review request, run through its client. */
public final class ReviewFlow {
    public final ReviewClient client;

    public ReviewFlow(ReviewClient client) {
        this.client = client;
    }
}
