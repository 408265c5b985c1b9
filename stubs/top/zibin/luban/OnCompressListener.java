// Stand-in for Luban OnCompressListener: compression progress callbacks, written from this app's calls.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
