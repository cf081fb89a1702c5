// Stand-in for the obfuscated future library's callback: success or failure of a future.
package R;

public interface c {
    void onSuccess(Object input);

    void B(Throwable throwable);
}
