/*
 * Installs a process-wide URL stream handler factory for https. It sends requests to amazonaws.com
 * hosts to the server named by the backend.url setting and passes every other https address to the
 * JDK's default handler.
 */
package com.nortaza.app;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Points the cloud storage that the feedback screen uploads to (S3 and its Cognito sign-in, https://*.amazonaws.com)
 * at this machine: such a request goes to the backend setting's server, https://HOST/PATH as BACKEND/aws/HOST/PATH,
 * where the backend stand-in serves it. Other addresses are left as they are.
 */
public final class CloudStorageRedirect {

    private CloudStorageRedirect() {
    }

    public static void install() {
        try {
            // Made before the factory, so URLs made against it keep the JDK's own https handler.
            final URL plain = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String backend = System.getProperty("backend.url");
                    if (backend != null && url.getHost().endsWith(".amazonaws.com")) {
                        // With backend.url ending in /v5/, host X.amazonaws.com and file /k go to
                        // the setting's server at /aws/X.amazonaws.com/k. The $ anchors the match,
                        // so only a trailing /v5/ is replaced.
                        return new URL(backend.replaceFirst("/v5/$", "/aws/") + url.getHost() + url.getFile()).openConnection();
                    }
                    // Resolving against plain reuses that URL's handler, which was made before the
                    // factory existed, so this call doesn't loop back into this handler.
                    return new URL(plain, url.toExternalForm()).openConnection();
                }
            });
        } catch (Error | MalformedURLException alreadyInstalled) {
            // One factory a process: the first one installed stays, and it reads the setting at each request.
        }
    }
}
