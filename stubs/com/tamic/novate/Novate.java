// Stand-in for Novate (com.tamic.novate.Novate): Retrofit 2 + OkHttp 3 + RxJava 1 client, written from this app's calls.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.callback.ResponseCallback;
import com.tamic.novate.download.DownLoadCallBack;
import com.tamic.novate.exception.NovateException;
import com.tamic.novate.util.LogWraper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Requests run on {@link Schedulers#io()}; every callback and subscriber is called on the Android
 * main thread. Urls may be relative to the base url or absolute.
 */
public class Novate {

    private static final String TAG = "Novate";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    });

    private final Context context;
    private final Retrofit retrofit;
    private final NovateService service;

    /**
     * The calls behind rxPost / post, RxUploadWithBody and download.
     */
    interface NovateService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> executePost(@Url String url, @FieldMap Map<String, Object> fields);

        @POST
        Observable<ResponseBody> executePostBody(@Url String url, @Body RequestBody body);

        @Streaming
        @GET
        Observable<Response<ResponseBody>> executeDownload(@Url String url);
    }

    private Novate(Context context, Retrofit retrofit) {
        this.context = context;
        this.retrofit = retrofit;
        this.service = retrofit.create(NovateService.class);
    }

    /**
     * Form-encoded POST of the map to url; the body is handed to the callback as text, tagged
     * with the url.
     */
    public void rxPost(String url, Map<String, Object> parameters, ResponseCallback callback) {
        deliver(url, service.executePost(url, parameters), callback);
    }

    /**
     * Form-encoded POST of the map to url; the subscriber gets the whole (buffered) body.
     */
    public void post(String url, Map<String, Object> parameters, BaseSubscriber<ResponseBody> subscriber) {
        call(service.executePost(url, parameters), subscriber);
    }

    /**
     * POST of the body (e.g. a MultipartBody) to url, tagged with the url.
     */
    public void RxUploadWithBody(String url, RequestBody body, ResponseCallback callback) {
        deliver(url, service.executePostBody(url, body), callback);
    }

    /**
     * POST of the body (e.g. a MultipartBody) to url, tagged with tag.
     */
    public void RxUploadWithBody(Object tag, String url, RequestBody body, ResponseCallback callback) {
        deliver(tag, service.executePostBody(url, body), callback);
    }

    /**
     * A Retrofit proxy of the service interface, with Gson bodies and rx.Observable results.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Subscribes on the io scheduler and delivers to the subscriber on the main thread.
     */
    public <T> void call(Observable<T> observable, BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(subscriber);
    }

    /**
     * GETs url and saves it under the app cache folder "download", named after the last segment
     * of the url's path (replacing an earlier file of that name). onSucess gets the url, the
     * folder with a trailing separator, the file name and the number of bytes saved.
     */
    public void download(final String url, final DownLoadCallBack callBack) {
        final File folder = new File(context.getCacheDir(), "download");
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart(url);
            }
        });
        service.executeDownload(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<ResponseBody>, Observable<File>>() {
                    @Override
                    public Observable<File> call(Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            return Observable.error(new HttpException(response));
                        }
                        List<String> segments = response.raw().request().url().pathSegments();
                        String name = segments.get(segments.size() - 1);
                        if (name.isEmpty()) {
                            name = "download";
                        }
                        File file = new File(folder, name);
                        try {
                            save(url, response.body(), file, callBack);
                        } catch (IOException e) {
                            file.delete();
                            return Observable.error(e);
                        }
                        return Observable.just(file);
                    }
                })
                .observeOn(MAIN_THREAD)
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        callBack.onSucess(url, folder.getPath() + File.separator, file.getName(), file.length());
                    }

                    @Override
                    public void onError(java.lang.Throwable e) {
                        LogWraper.e(TAG, "download " + url + " failed: " + e);
                        callBack.onError(NovateException.handleException(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private static void save(final String url, ResponseBody body, File file, final DownLoadCallBack callBack) throws IOException {
        File folder = file.getParentFile();
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        final long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -2;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                final int progress = total > 0 ? (int) (done * 100 / total) : -1;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    final long soFar = done;
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProgress(url, progress, soFar, total);
                        }
                    });
                }
            }
        } finally {
            out.close();
            body.close();
        }
    }

    /**
     * Reads the body as text on the io thread, then hands it to the callback on the main thread.
     * A failure, or an exception thrown by the callback's handling, goes to callback.onError.
     */
    private void deliver(final Object tag, Observable<ResponseBody> observable, final ResponseCallback callback) {
        observable.flatMap(new Func1<ResponseBody, Observable<String>>() {
                    @Override
                    public Observable<String> call(ResponseBody body) {
                        try {
                            return Observable.just(body.string());
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String body) {
                        callback.handleResponse(tag, body);
                    }

                    @Override
                    public void onError(java.lang.Throwable e) {
                        LogWraper.e(TAG, tag + " failed: " + e);
                        callback.onError(tag, NovateException.handleException(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Logs each request line and the answer's status.
     */
    private static class LogInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            LogWraper.d(TAG, "--> " + request.method() + " " + request.url());
            long start = System.nanoTime();
            okhttp3.Response response = chain.proceed(request);
            long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            LogWraper.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + millis + "ms)");
            return response;
        }
    }

    public static class Builder {
        private final Context context;
        private int connectTimeout = -1;
        private String baseUrl;
        private boolean log;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /**
         * In seconds.
         */
        public Builder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /**
         * Must end with "/" when it has a path, e.g. "https://host/v1x/".
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Novate build() {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (connectTimeout > 0) {
                client.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            }
            if (log) {
                client.addInterceptor(new LogInterceptor());
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            return new Novate(context, retrofit);
        }
    }
}
