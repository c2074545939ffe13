/*
 * Keeps one static Dropbox client, rebuilt only when the stored token changes. Its HTTP requestor
 * rewrites each request URL onto the server from resources. init must run before getClient returns
 * anything, and both share the client and token under the class lock.
 */
package dropbox;

import android.content.Context;

import com.bddroid.android.punjabi.R;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.solrivo.android.main.utility.PrefStore;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Holds the Dropbox client for the account linked under "b53" (its access token). Its requests go
 * to the server named by the dropbox_server setting.
 */
public class DropboxClientFactory {

    private static DbxClientV2 client;
    /**
     * Remembers which token built the current client, so an unchanged token is detected.
     */
    private static String clientToken;

    /**
     * Builds the client from the stored token, or drops it when no account is linked.
     */
    public static synchronized void init(Context context) {
        String token = PrefStore.getString(context, "b53", null);
        // A missing token unlinks: both fields are cleared and getClient returns null.
        if (token == null) {
            client = null;
            clientToken = null;
            return;
        }
        // The same token keeps the existing client, so repeated init calls are cheap.
        if (token.equals(clientToken)) {
            return;
        }
        final String server = context.getString(R.string.dropbox_server);
        StandardHttpRequestor requestor = new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
            @Override
            protected HttpURLConnection prepRequest(String url, Iterable<Header> headers, boolean streaming) throws IOException {
                // The SDK names its own hosts; the path is kept and sent to the configured server.
                return super.prepRequest(server + url.substring(url.indexOf('/', "https://".length())), headers, streaming);
            }
        };
        // The package name serves as the client identifier sent with requests.
        DbxRequestConfig config = DbxRequestConfig.newBuilder(context.getPackageName())
                .withHttpRequestor(requestor)
                .build();
        client = new DbxClientV2(config, token);
        clientToken = token;
    }

    /**
     * @return the client, or null when no Dropbox account is linked
     */
    public static synchronized DbxClientV2 getClient() {
        // Stays null until init runs with a stored token.
        return client;
    }
}
