// Stand-in for the cloud video-upload module (com.tencent.ugcupload, not served): keeps the HttpDNS
// client the app hands it; nothing is uploaded.
package com.tencent.ugcupload.demo;

import androidx.annotation.NonNull;

public class QQCloudModule {
    public static HttpDnsClient httpDns;

    public static void setHttpDns(HttpDnsClient httpDns) {
        QQCloudModule.httpDns = httpDns;
    }

    public interface HttpDnsClient {
        String getQueryUrl(String host);

        @NonNull
        String[] parseIP(String data);
    }
}
