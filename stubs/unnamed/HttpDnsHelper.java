// Stand-in for the app's HttpDNS helper (its outside HttpDNS service cannot be had here): builds the
// query URL for a host and parses the service's answer ("ip;ip,ttl") into IPs. It sends nothing.
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsHelper {
    public static final HttpDnsHelper instance = new HttpDnsHelper();

    public String getQueryUrl(String host) {
        return "https://httpdns.example/d?dn=" + host;
    }

    @NonNull
    public String[] parseIP(String data) {
        List<String> ips = new ArrayList<>();
        if (data != null) {
            int ttl = data.indexOf(',');
            for (String ip : (ttl < 0 ? data : data.substring(0, ttl)).split(";")) {
                if (!ip.trim().isEmpty()) {
                    ips.add(ip.trim());
                }
            }
        }
        return ips.toArray(new String[0]);
    }
}
