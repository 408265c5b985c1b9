/*
 * Sends form-encoded POST requests through the Novate client and hands the parsed JSON result to a
 * setRequestReturn callback. Each Post method builds a new client, stores it in the shared novate
 * field, stamps a non-null parameter map with a timestamp and a signature from SignUtil, and posts
 * it with a MyBaseSubscriber. That subscriber's onNext reads the callback's type argument by
 * reflection into the shared finalNeedType field, reads the body as text and deserializes it with
 * Gson. Post and Post2 first require the response code to be "0", while PostNoShow passes any
 * parseable body through. Static helpers build multipart parts and signed RequestBody maps for
 * uploads.
 */
package com.evletor.library.api;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.tamic.novate.Novate;
import com.tamic.novate.exception.NovateException;
import com.tamic.novate.util.LogWraper;
import com.tamic.novate.util.ReflectionUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The class type parameter T is used only for the unchecked casts of the deserialized result
 * inside the subscribers; the singleton itself is raw.
 */
public class NovateUtils<T> {
    public static String BaseUrl = "https://api.app.example/";
    public static String Url = "https://api.app.example/v1x/";
    public static String Url2 = "https://api.app.example/";
    public static String SIGN = "YOUR_SIGN_KEY";
    public static boolean isDev = true;
    /**
     * Shared by every request made on this instance; each successful onNext overwrites it just
     * before using it to pick the Gson target class.
     */
    private Type finalNeedType;
    /**
     * Created lazily by getInstance.
     */
    private static NovateUtils instance;
    /**
     * Holds the client of the latest Post or getNovate call; every one of those methods replaces
     * it, so it keeps no base URL from one call to the next.
     */
    private Novate novate;

    public NovateUtils() {

    }

    /**
     * Double-checked lazy creation under the class lock; the constructor is public, so other
     * instances can still exist, each with its own finalNeedType and novate fields.
     */
    public static NovateUtils getInstance() {
        if (instance == null) {
            synchronized (NovateUtils.class) {
                if (instance == null) {
                    instance = new NovateUtils();
                }
            }
        }
        return instance;
    }

    public Novate getNovate(Context context) {
        // Each call builds a fresh client with a 30 s timeout and replaces the shared field.
        novate = new Novate.Builder(context)
                .connectTimeout(30)
                .baseUrl(Url)
                .addLog(true)
                .build();
        return novate;
    }

    public Novate getNovate2(Context context) {
        // Same as getNovate but against Url2.
        novate = new Novate.Builder(context)
                .connectTimeout(30)
                .baseUrl(Url2)
                .addLog(true)
                .build();
        return novate;
    }

    /*
     * 说明请求
     * @param urls 拼接截取后字符串
     * @param map 请求参数
     * @param requestReturn 接口回调
     * */
    public void Post(final Context context, final String urls, Map<String, Object> map, final setRequestReturn requestReturn) {
        RLog.e("NovateUtils", "url=" + urls);
        // A 10 s connect timeout, shorter than the 30 s used by getNovate, getNovate2 and
        // PostNoShow.
        novate = new Novate.Builder(context)
                .connectTimeout(10)
                .baseUrl(Url)
                .addLog(true)
                .build();
        // A null map is replaced by an empty one that gets neither timestamp nor sign, so that
        // request goes out unsigned; a non-null map is changed in place, so the caller's map ends
        // up holding both keys.
        if (map == null) {
            map = new ArrayMap<>();

        } else {
            // timestamp is put in first so it is part of the map SignUtil.generateSignature
            // receives; sign is added after, so it is not in that map unless the caller already
            // put one there.
            map.put("timestamp", StringUtil.getTimeStame());
            map.put("sign", SignUtil.generateSignature(map));

            SignUtil.parseToLog(map);
        }
        // The subscriber is built per request and captures context, urls and requestReturn; only
        // finalNeedType and novate are shared with other calls.
        novate.post(urls, map, new MyBaseSubscriber<ResponseBody>(context) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                requestReturn.onError(e);
                ToastUtils.Toast(context, e.getMessage());
            }

            public void onNext(ResponseBody responseBody) {
                // Any exception here, including the NullPointerException thrown for a missing type
                // argument, lands in the outer catch and reaches the callback as onError with code
                // 2.
                try {
                    //初始化
                    Type[] methodReturnType = ReflectionUtil.getParameterizedTypeswithInterfaces(requestReturn);
                    //判定必须加的
                    if (ReflectionUtil.methodHandler(methodReturnType) == null || ReflectionUtil.methodHandler(methodReturnType).size() == 0) {
                        //类型非法抛出对异常.
                        LogWraper.e("Novate","callBack<T> 中T不合法: -->" + finalNeedType);
                        throw new NullPointerException("callBack<T> 中T不合法");
                    }
                    // T的实际类型。
                    finalNeedType = ReflectionUtil.methodHandler(methodReturnType).get(0);

                    // bytes() reads the whole body into memory, and new String decodes it with the
                    // platform default charset.
                    byte[] responseBytes = responseBody.bytes();
                    String tempResult = new String(responseBytes);
                    Log.e("网络请求返回response", "url:"+urls +"     onNext: \n" + tempResult);
                    LogWraper.d("Novate","ResponseBody:" + tempResult.trim());

                    if (requestReturn != null) {
                        try {
                            // The body is parsed twice: first into AdoptAnswer only to read code
                            // and msg, then again into T.
                            AdoptAnswer info2=new Gson().fromJson(tempResult,AdoptAnswer.class);
                            // Only code "0" counts as success; a missing code makes getCode()
                            // return null and the NullPointerException goes to the inner catch.
                            // Example: a body with code "1" and msg "x" posts an event carrying
                            // the whole body and calls onError with message "x".
                            if(info2.getCode().equals("0")){
                                // Gson gets the runtime class of a fresh instance of
                                // finalNeedType, so that type must be one ReflectionUtil can
                                // instantiate, and generic arguments of T are not passed to Gson.
                                T innerResult= (T) new Gson().fromJson(tempResult, ReflectionUtil.newInstance(finalNeedType).getClass());
                                requestReturn.onNext(innerResult);
                            }else{
                                //eventBus上传接口请求错误
                                RangerEvent.getInstance().getEventBus().post(RangerEvent.CrashHandlerUtils.obtain("0",
                                        "接口请求错误",urls,tempResult));
                                LogWraper.e("Novate","url="+urls+"<-----" + info2.getMsg());
                                // Server-side failures use code 2, the same code as parse and
                                // reflection failures below, so callers cannot tell them apart by
                                // code.
                                requestReturn.onError(new com.tamic.novate.Throwable(new Throwable(),2,info2.getMsg()));
                            }
                        } catch (Exception e) {
                            //eventBus上传接口请求错误
                            RangerEvent.getInstance().getEventBus().post(RangerEvent.CrashHandlerUtils.obtain("0",
                                    "接口请求错误",urls,String.valueOf(e.getLocalizedMessage())));

                            // Malformed JSON or a failing constructor for T ends here; the event
                            // then carries the exception message instead of the body.
                            e.printStackTrace();
                            LogWraper.e("Novate", String.valueOf(e.getLocalizedMessage()));
                            if (null != requestReturn) requestReturn.onError(new com.tamic.novate.Throwable(new Throwable(),2,e.getMessage()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != requestReturn){
                        requestReturn.onError(new com.tamic.novate.Throwable(new Throwable(),2,e.getMessage()));
                    }
                }

            }
        });
    }
    /*
     * 说明请求
     * @param urls 拼接截取后字符串
     * @param map 请求参数
     * @param requestReturn 接口回调
     * */
    public void Post2(final Context context, final String urls, Map<String, Object> map, final setRequestReturn requestReturn) {
        RLog.e("NovateUtils", "url=" + urls);
        // Same flow as Post, but against Url2 and with a different response log format.
        novate = new Novate.Builder(context)
                .connectTimeout(10)
                .baseUrl(Url2)
                .addLog(true)
                .build();
        if (map == null) {
            map = new ArrayMap<>();

        } else {
            map.put("timestamp", StringUtil.getTimeStame());
            map.put("sign", SignUtil.generateSignature(map));

            SignUtil.parseToLog(map);
        }
        novate.post(urls, map, new MyBaseSubscriber<ResponseBody>(context) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                requestReturn.onError(e);
                ToastUtils.Toast(context, e.getMessage());
            }

            public void onNext(ResponseBody responseBody) {
                try {
                    //初始化
                    Type[] methodReturnType = ReflectionUtil.getParameterizedTypeswithInterfaces(requestReturn);
                    //判定必须加的
                    if (ReflectionUtil.methodHandler(methodReturnType) == null || ReflectionUtil.methodHandler(methodReturnType).size() == 0) {
                        //类型非法抛出对异常.
                        LogWraper.e("Novate","callBack<T> 中T不合法: -->" + finalNeedType);
                        throw new NullPointerException("callBack<T> 中T不合法");
                    }
                    // T的实际类型。
                    finalNeedType = ReflectionUtil.methodHandler(methodReturnType).get(0);

                    byte[] responseBytes = responseBody.bytes();
                    String tempResult = new String(responseBytes);
                    Log.e("网络请求返回response", "url<---->"+urls +"\nonNext: " + tempResult);
                    LogWraper.d("Novate","ResponseBody:" + tempResult.trim());

                    if (requestReturn != null) {
                        try {
                            AdoptAnswer info2=new Gson().fromJson(tempResult,AdoptAnswer.class);
                            // The same success rule as Post: only code "0" reaches onNext, and
                            // anything else posts an event and calls onError with code 2.
                            if(info2.getCode().equals("0")){
                                T innerResult= (T) new Gson().fromJson(tempResult, ReflectionUtil.newInstance(finalNeedType).getClass());
                                requestReturn.onNext(innerResult);
                            }else{
                                //eventBus上传接口请求错误
                                RangerEvent.getInstance().getEventBus().post(RangerEvent.CrashHandlerUtils.obtain("0",
                                        "接口请求错误",urls,tempResult));
                                LogWraper.e("Novate","url="+urls+"<-----" + info2.getMsg());
                                requestReturn.onError(new com.tamic.novate.Throwable(new Throwable(),2,info2.getMsg()));
                            }
                        } catch (Exception e) {
                            //eventBus上传接口请求错误
                            RangerEvent.getInstance().getEventBus().post(RangerEvent.CrashHandlerUtils.obtain("0",
                                    "接口请求错误",urls,String.valueOf(e.getLocalizedMessage())));

                            e.printStackTrace();
                            LogWraper.e("Novate", String.valueOf(e.getLocalizedMessage()));
                            if (null != requestReturn) requestReturn.onError(new com.tamic.novate.Throwable(new Throwable(),2,e.getMessage()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != requestReturn){
                        requestReturn.onError(new com.tamic.novate.Throwable(new Throwable(),2,e.getMessage()));
                    }
                }

            }
        });
    }
    /*
     * 说明请求
     * @param urls 拼接截取后字符串
     * @param map 请求参数
     * @param requestReturn 接口回调
     * */
    public void PostNoShow(final Context context, final String urls, Map<String, Object> map, final setRequestReturn requestReturn) {
        // A new client against Url with a 30 s timeout, as Post2 or getNovate2 may have left the
        // shared field on Url2.
        novate = new Novate.Builder(context)
                .connectTimeout(30)
                .baseUrl(Url)
                .addLog(true)
                .build();
        // Same in-place timestamp and sign handling as Post; a null map is sent unsigned.
        if (map == null) {
            map = new ArrayMap<>();
        } else {
            map.put("timestamp", StringUtil.getTimeStame());
            map.put("sign", SignUtil.generateSignature(map));

            SignUtil.parseToLog(map);
        }
        novate.post(urls, map, new MyBaseSubscriber<ResponseBody>(context) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {

                requestReturn.onError(e);
                ToastUtils.Toast(context, e.getMessage());
            }

            public void onNext(ResponseBody responseBody) {
                try {
                    //初始化
                    Type[] methodReturnType = ReflectionUtil.getParameterizedTypeswithInterfaces(requestReturn);
                    //判定必须加的
                    if (ReflectionUtil.methodHandler(methodReturnType) == null || ReflectionUtil.methodHandler(methodReturnType).size() == 0) {
                        //类型非法抛出对异常.
                        LogWraper.e("Novate","callBack<T> 中T不合法: -->" + finalNeedType);
                        throw new NullPointerException("callBack<T> 中T不合法");
                    }
                    // T的实际类型。
                    finalNeedType = ReflectionUtil.methodHandler(methodReturnType).get(0);

                    byte[] responseBytes = responseBody.bytes();
                    String tempResult = new String(responseBytes);
                    Log.e("网络请求返回response", "onNext: " + tempResult);
                    LogWraper.d("Novate","ResponseBody:" + tempResult.trim());

                    if (requestReturn != null) {
                        try {
                            //反序列化
                            T innerResult= (T) new Gson().fromJson(tempResult, ReflectionUtil.newInstance(finalNeedType).getClass());
                            requestReturn.onNext(innerResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogWraper.e("Novate", "url=" + urls + " <--- " + String.valueOf(e.getLocalizedMessage()));
                            // Unlike Post and Post2, errors go through
                            // NovateException.handleException instead of a fixed code 2, and no
                            // event is posted.
                            if (null != requestReturn) requestReturn.onError(NovateException.handleException(e));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != requestReturn){
                        requestReturn.onError(NovateException.handleException(e));
                    }
                }

            }
        });
    }
    // 转换成multipart  格式
    public static MultipartBody.Part getPart(String strParamsName, File file){
        // The media type is always image/png and the file name sent is always icon.png whatever
        // the File is; only the form field name varies.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData(strParamsName, "icon.png", requestBody);
    }
    /**
     * Signs the map exactly as the Post methods do before turning each entry into a RequestBody
     * for a multipart request.
     */
    public static Map<String,RequestBody> getRequestBodyMap(Map<String, Object> map){
        if (map == null) {
            map = new ArrayMap<>();
        } else {
            map.put("timestamp", StringUtil.getTimeStame());
            map.put("sign", SignUtil.generateSignature(map));

            SignUtil.parseToLog(map);
        }
        Map<String,RequestBody> mapRequest=new HashMap<>();
        for(String key : map.keySet()) {
            // Each value is cast to String, so a map holding any other value type throws
            // ClassCastException; the body is created with a null media type.
            String value = (String) map.get(key);
            mapRequest.put(key,RequestBody.create(null, value));
            // Every entry, sign included, is printed to standard output as well as logged through
            // RLog.
            System.out.println("key= "+ key + " and value= " + map.get(key));
            RLog.e("NovateUtils","key= "+ key + " and value= " + value);
        }
        return  mapRequest;
    }
    /**
     * Callback for the Post methods; the implementation must declare a concrete T that
     * ReflectionUtil can find, since that type decides what Gson builds and a missing one turns
     * into onError.
     */
    public interface setRequestReturn<T> {
        void onError(com.tamic.novate.Throwable e);

        /**
         * Receives the deserialized body; in Post and Post2 only when the response code is "0".
         */
        void onNext(T t);
    }


}
