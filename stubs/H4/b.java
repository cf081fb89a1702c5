// Stand-in for the obfuscated push SDK's message service, to which received messages are delivered.
package H4;

public interface b {
    void onMessageReceived(e_2 message);
}
