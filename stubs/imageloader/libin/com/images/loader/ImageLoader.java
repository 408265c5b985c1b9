// Stand-in for the libin images ImageLoader: one-time init with the application context, written from this app's calls.
package imageloader.libin.com.images.loader;

import android.content.Context;

public class ImageLoader {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
