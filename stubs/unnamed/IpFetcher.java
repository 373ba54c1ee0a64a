// Stand-in for the outside service that tells the app its public IP address: it answers with this
// machine's own address, looked up off the main thread.
package unnamed;

import java.net.InetAddress;

public class IpFetcher {

    public static void fetch(Callback<String> callback) {
        new Thread(() -> {
            try {
                callback.accept(InetAddress.getLocalHost().getHostAddress());
            } catch (Exception e) {
                callback.accept("");
            }
        }).start();
    }
}
