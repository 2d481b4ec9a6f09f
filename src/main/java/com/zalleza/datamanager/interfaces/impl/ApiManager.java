/*
 * Wraps the app's HTTP API and its local Room database behind one lazily created object. The
 * constructor builds one OkHttp client and a Retrofit service on top of it. The client's
 * interceptor stamps each request with app, device and location headers, plus the stored token
 * when there is one. Most public methods call one service endpoint, run it on the io scheduler and
 * pass the result, or the error's message, to a ResultCallback on the Android main thread. Login
 * state lives in two places, the token in UserManager and Login rows in the database, and login,
 * refreshLogin and logout keep them in step. init must be called with a Context before any
 * database access, because the database is built from the context it stores.
 */
package com.zalleza.datamanager.interfaces.impl;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.db.XcwlDatabase;
import com.zalleza.datamanager.db.table.Video;
import com.zalleza.datamanager.interfaces.impl.network.ApiService;
import com.zalleza.datamanager.interfaces.impl.network.ErrorSubscriber;
import com.zalleza.datamanager.interfaces.impl.network.GsonConverterFactory;
import com.zalleza.datamanager.model.ArticleDetailModel;
import com.zalleza.datamanager.model.ArticleHasCollection;
import com.zalleza.datamanager.model.CalculatorResultModel;
import com.zalleza.datamanager.model.ChainIndexDetail;
import com.zalleza.datamanager.model.ChannelsModel;
import com.zalleza.datamanager.model.CoinDetail;
import com.zalleza.datamanager.model.CoinDetailMore;
import com.zalleza.datamanager.model.CoinDetailTip;
import com.zalleza.datamanager.model.CoinModel;
import com.zalleza.datamanager.model.CollectModel;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.model.CountListModel;
import com.zalleza.datamanager.model.DataBankList;
import com.zalleza.datamanager.model.DiggingChainRank;
import com.zalleza.datamanager.model.FastNewModel;
import com.zalleza.datamanager.model.FastNewsPushModel;
import com.zalleza.datamanager.model.FeedBackModel;
import com.zalleza.datamanager.model.HeadPortraitModel;
import com.zalleza.datamanager.model.HomeCoinModel;
import com.zalleza.datamanager.model.HomeModelV2;
import com.zalleza.datamanager.model.HuobiHistoryModel;
import com.zalleza.datamanager.model.ImageModel;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.MessageModel;
import com.zalleza.datamanager.model.MineData;
import com.zalleza.datamanager.model.MusicInfo;
import com.zalleza.datamanager.model.NewManual;
import com.zalleza.datamanager.model.NewManualDetail;
import com.zalleza.datamanager.model.NewManualItemDetail;
import com.zalleza.datamanager.model.NewsDetailModel;
import com.zalleza.datamanager.model.NewsTagListModel;
import com.zalleza.datamanager.model.ProductRecordsData;
import com.zalleza.datamanager.model.SmsData;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.model.SxVoteModel;
import com.zalleza.datamanager.model.TopArticle;
import com.zalleza.datamanager.model.VersionData;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Callers reach this class only through getInstance, so one OkHttp client, one Retrofit service
 * and one channels cache serve all of them. The database and context are static instead, so the
 * static getDatabase can reach them without an instance.
 */
public class ApiManager {

    /**
     * Set on the first getInstance call. The constructor is private, so getInstance is the only
     * place an instance is created.
     */
    private static ApiManager instance;
    /**
     * Stored by init and read by getDatabase whenever the database has to be built. Until init
     * runs it is null, and any lazy database build fails.
     */
    private static Context context;
    /**
     * Applied separately to the connect, write and read phases, so each phase gets its own
     * 60-second limit.
     */
    private static final long TIMEOUT_SECONDS = 60;

    /**
     * The Retrofit proxy for the endpoint interface. Each request method in this class starts from
     * one of its calls, which return observables.
     */
    private ApiService apiService;
    private Retrofit retrofit;
    /**
     * Shared by all callers of getDatabase. It is created by init or by getDatabase, and
     * reopenDatabase drops it so that the next getDatabase call builds a fresh one.
     */
    private static XcwlDatabase database;
    /**
     * Captured when the instance is built. The header interceptor reads the token from it on each
     * request, so a new token applies to the next request without rebuilding the client.
     */
    private UserManager tokenStore = UserManager.getInstance();
    /**
     * Holds the first successful channels response and is reused by loadChannels after that.
     * Nothing in this class clears it, so the channel list stays fixed for the life of the
     * instance.
     */
    private ChannelsModel channelsCache;
    public final static String NETWORK_ERROR_MESSAGE = "\u7f51\u7edc\u9519\u8bef";

    /**
     * Builds the network stack once. OkHttp runs application interceptors in the order they are
     * added, so the header interceptor runs before the logging interceptor, and the logged request
     * already shows the added headers.
     */
    private ApiManager() {
        if (retrofit == null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            // BODY level writes full headers and bodies to logcat under the RetrofitLog tag,
            // including the token header added by the interceptor below. It is attached only when
            // AppConfig.debug is set.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Each line the logging interceptor produces goes to logcat separately, with
                    // the same tag and prefix.
                    Log.i("RetrofitLog", "retrofitBack = " + message);
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            //add request headers
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // The original request is copied, not edited. Header values come from
                    // AppConfig at the moment of each request, so changes to location, network or
                    // channel apply to the next call.
                    Request original = chain.request();
                    // Read on every request rather than once when the client is built. This is
                    // what lets login, logout and refreshLogin change the identity sent without
                    // rebuilding Retrofit.
                    String token=tokenStore.getToken();
                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Accept", "application/json")
                            .header("version", AppConfig.version)
                            .header("osversion", ""+ Build.VERSION.RELEASE)
                            .header("client", "Android")
                            .header("longitude", AppConfig.longitude)
                            .header("latitude", AppConfig.latitude)
                            .header("network", AppConfig.network)
                            .header("model", AppConfig.model)
                            .header("manufacturer", Build.MANUFACTURER)
                            .header("channel", AppConfig.channel)
                            .header("imei_one", AppConfig.imeiOne)
                            .header("imei_two", AppConfig.imeiTwo)
                            .method(original.method(),original.body());
                    // With no token, for example after logout has set it to "", the request goes
                    // out with no token header at all, not with an empty one.
                    if (!TextUtils.isEmpty(token)) {
                        requestBuilder.header("token", token);
                    }
                    // deviceId follows the same rule: the header is added only when AppConfig
                    // holds a non-empty value.
                    if (!TextUtils.isEmpty(AppConfig.deviceId)) {
                        requestBuilder.header("deviceId", AppConfig.deviceId);
                    }
                    Request request = requestBuilder.build();
                    // Passes the rebuilt request on down the chain. The response comes back to the
                    // caller unchanged.
                    return chain.proceed(request);
                }
            });
            //add logging
            if(AppConfig.debug){
                // Added after the header interceptor, so in debug builds the logged request
                // includes the headers set above.
                httpClient.addInterceptor(loggingInterceptor);
            }
            // All three timeouts share TIMEOUT_SECONDS, so changing that constant changes connect,
            // write and read limits together.
            httpClient.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            //把okhttp3设置给Retrofit
            OkHttpClient okHttpClient =httpClient
                    .build();
            // Retrofit asks its call adapter factories in the order they are added. The RxJava 1
            // factory handles only RxJava 1 return types and the RxJava 2 factory handles
            // io.reactivex types, so endpoints returning io.reactivex.Observable fall through to
            // the second one. Paths are resolved against AppConfig.baseUrl, which must therefore
            // be set before the first getInstance call.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        // The service is created from the Retrofit instance built above and reused for every
        // request this object makes.
        if (apiService == null) {
            apiService = retrofit.create(ApiService.class);
        }
    }

    /**
     * Lazily creates the shared instance on the first call and returns the same object after that.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Builds the database on demand from the context stored by init. Calling it before init, while
     * the database is still null, throws a NullPointerException. It builds with the same options
     * as init, so callers may query on the main thread whichever path created the instance.
     */
    public static XcwlDatabase getDatabase() {
        if (database == null) {
            // Room names the database file xcwl_db. An empty Migration array registers no
            // migrations, so on a schema version change fallbackToDestructiveMigration makes Room
            // drop and recreate the tables, and stored Login rows are lost. allowMainThreadQueries
            // lets the synchronous DAO calls in this class run on the UI thread.
            database = Room.databaseBuilder(context.getApplicationContext(), XcwlDatabase.class, "xcwl_db")
                    .allowMainThreadQueries().addMigrations(new Migration[0]).fallbackToDestructiveMigration().build();
        }
        return database;
    }


    /**
     * Stores the context first, so that getDatabase can later build lazily from it. It then hands
     * the context to the token store, and builds the database if none exists yet.
     */
    public void init(Context context) {
        ApiManager.context = context;
        tokenStore.initialize(context);
        // If a database instance already exists, a repeated init keeps it; only the stored context
        // and the token store are refreshed.
        if (database == null) {
            // The same builder options as getDatabase, so which path creates the database does not
            // change its behaviour.
            database = Room.databaseBuilder(ApiManager.context.getApplicationContext(), XcwlDatabase.class, "xcwl_db")
                    .allowMainThreadQueries().addMigrations(new Migration[0]).fallbackToDestructiveMigration().build();
        }
    }

    /**
     * Asks the server for version information. The callback's onSuccess gets the version bean, and
     * onFailure gets the error message.
     */
    public void checkVersion(ResultCallback<VersionData.VersionInfoBean> callback){
        // Writes back into tokenStore the token read from UserManager.getInstance(), before the
        // request is made, so the interceptor sends that token with this call.
        tokenStore.setToken(UserManager.getInstance().getToken());
        apiService.getVersionInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<VersionData.VersionInfoBean>() {
                    @Override
                    public void handleResult( VersionData.VersionInfoBean result) {
                        // If the callback itself throws, the failure is reported through onFailure
                        // with the exception's message.
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            // Unlike the other handlers here, this catch calls the callback
                            // directly instead of going through onError, so super.onError is not
                            // run for an exception thrown by the callback.
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }
                    // Overridden with an empty body, so the base class's completion handling does
                    // not run for this request.
                    @Override
                    public void onComplete() {
                    }
                });
        // Runs right after the request is subscribed. When called from the main thread, this
        // always happens before the result is delivered, so it logs whether a token was present
        // when the request was sent.
        Logger.e("============cacheService====>"+!TextUtils.isEmpty(tokenStore.getToken()));
    }

    /**
     * Delegates to the token store and returns a boxed Boolean.
     */
    public Boolean isLoggedIn(){
        return tokenStore.isLoggedIn();
    }

    /**
     * Sends the phone number and captcha code to the auth-code endpoint. The callback receives the
     * SmsData response or the error message.
     */
    public void sendSms(String phone,String captchaCode, ResultCallback<SmsData> callback) {
        apiService.getAuthCode(phone,captchaCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<SmsData>() {
                    // The Disposable is neither stored nor used, so this request cannot be
                    // cancelled from here. The base class's onSubscribe is also skipped, since
                    // super is not called.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( SmsData result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            // Routes an exception thrown by callback.onSuccess into onError, so
                            // the caller sees it as onFailure with the exception's message.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Local-only sign-out: no request is sent. The token is cleared, and the Login row that
     * matched it is removed.
     */
    public void logout() {

        // Read before clearing, because once the token is set to "" it can no longer be used to
        // find the matching Login row.
        String token = UserManager.getInstance().getToken();

        // With no token stored, nothing happens at all. No row is looked up or deleted.
        if (!TextUtils.isEmpty(token)) {
            // Clearing the token first means any request sent after this point carries no token
            // header.
            UserManager.getInstance().setToken("");
            // A synchronous DAO lookup on the calling thread, which allowMainThreadQueries
            // permits.
            Login login=getDatabase().loginDao().getLoginByToken(token);
            if(login!=null){
                // Deleted only when a row for that token exists. A token with no local row is
                // simply cleared.
                getDatabase().loginDao().deleteLogin(login);
            }
        }
    }

    //---------------------------------------------------------db----------------------------------------------------------------------
    public void reopenDatabase(){
        // Dropping the reference makes the following getDatabase call build a new instance.
        database=null;
        // Builds the new instance right away, from the context that init stored.
        getDatabase();
    }

    //---------------------------------------------------------message----------------------------------------------------------------------

    public void submitFeedback(String title,String content, ResultCallback<StringResult> callback) {
        // Sends the title and content with a fixed third argument of "1". The callback gets the
        // server's StringResult or the error message.
        apiService.submitFeedback(title,content,"1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<StringResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( StringResult result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }



    /**
     * Fetches the feedback type list, with the usual main-thread delivery to the callback.
     */
    public void loadFeedBack(final ResultCallback<FeedBackModel> callback) {
        apiService.getFeedbackTypes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<FeedBackModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( FeedBackModel result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Passes the page number straight to the message list endpoint. Results go through the shared
     * request helper.
     */
    public void loadMessages(final int page, final ResultCallback<MessageModel> callback) {
        request(apiService.getMessageList(page), callback);
    }

    /**
     * Marks one message as read, using its id and type. The outcome goes through request.
     */
    public void readMessage(int messageId, int messageType, final ResultCallback<StringResult> callback) {
        request(apiService.readMessage(messageId, messageType), callback);
    }

    //---------------------------------------------------------mine----------------------------------------------------------------------

    public void uploadHeadPortrait(final String path, final ResultCallback<HeadPortraitModel> callback) {
        // With a null or empty path the method returns without sending anything and without
        // calling the callback, so the caller gets no success or failure.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A path to a file that does not exist is dropped the same way, with no callback.
        if (!file.exists()) {
            return;
        }
        // The whole file becomes the request body, labelled multipart/form-data.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in a form part named "file", with the file's own name as the uploaded
        // filename.
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // A second text part carrying the literal "photo", sent together with the file part.
        final RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), "photo");

        apiService.updateHead(photo, part).map(new Function<HeadPortraitModel, HeadPortraitModel>() {
            @Override
            public HeadPortraitModel apply(HeadPortraitModel result) throws Exception {
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<HeadPortraitModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( HeadPortraitModel result) {
                        // No try/catch here: an exception thrown by the callback is not routed to
                        // onError.
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadMine(boolean b, final ResultCallback<MineData> callback) {

    }

    /**
     * Sends the given size argument to the product records endpoint, through request.
     */
    public void loadProductRecords(int pageSize, final ResultCallback<ProductRecordsData> callback){
        request(apiService.getProductRecords(pageSize), callback);
    }

    //-----------------------------------------------------------news-------------------------------------------------------------------------

    public void loadNewsDetail(String articleId, int type, ResultCallback<NewsDetailModel> callback) {
        // Fetches one news item by article id and type. Both values are sent unchanged.
        apiService.getNewsDetail(articleId,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<NewsDetailModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( NewsDetailModel result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //---------------------------------------------------------coin----------------------------------------------------------------------


    public void loadNewManualItem(String id, final ResultCallback<NewManualItemDetail> callback) {
        // Loads a handbook entry by id into NewManualItemDetail, delivered to the callback on the
        // main thread.
        apiService.getHandBookSecond(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<NewManualItemDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( NewManualItemDetail result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the mining chain ranking. It takes no parameters.
     */
    public void loadDiggingChainRank(final ResultCallback<DiggingChainRank> callback) {
        apiService.getDiggingChainRank().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<DiggingChainRank>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( DiggingChainRank result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends enName to the count list endpoint and delivers the CountListModel.
     */
    public void loadCountList(String enName, final ResultCallback<CountListModel> callback) {
        apiService.getAllCountList(enName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CountListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CountListModel result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * enName and hashrate are passed as strings with no parsing or checks here. Any validation
     * happens on the server side.
     */
    public void calculate(String enName, String hashrate, final ResultCallback<CalculatorResultModel> callback) {

        apiService.calculate(enName,hashrate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CalculatorResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CalculatorResultModel result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the data bank list. The callback gets the result or the error message on the main
     * thread.
     */
    public void loadDataBankList(final ResultCallback<DataBankList> callback) {
        apiService.getDataBankList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<DataBankList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( DataBankList result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends a type code and a new value for the user's profile. Their meaning is set by the
     * endpoint, not checked here.
     */
    public void updateUser(int type, String value, final ResultCallback<StringResult> callback) {
        apiService.updateUser(type,value).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<StringResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( StringResult result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the coin list. Each call makes a network request.
     */
    public void loadCoins(final boolean forceLoad, final ResultCallback<CoinModel> callback) {
        apiService.getCoinModelList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CoinModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CoinModel result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests the coin list for coinKind and delivers CoinDetailMore.
     */
    public void loadCoinDetailMore(final String coinKind, final boolean forceLoad, final ResultCallback<CoinDetailMore> callback) {
        apiService.getCoinList(coinKind).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CoinDetailMore>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CoinDetailMore result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the first-level handbook list.
     */
    public void loadNewManual(boolean b, final ResultCallback<NewManual> callback) {
        apiService.getHandBookFirstList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<NewManual>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( NewManual result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches one first-level handbook entry by its numeric id.
     */
    public void loadNewManualDetail(final int id, final boolean forceLoad, final ResultCallback<NewManualDetail> callback) {
        apiService.getHandBookFirst(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<NewManualDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( NewManualDetail result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * coinNames is sent as one string. How it is split or ordered is up to the server.
     */
    public void saveCoinsSort(String coinNames, boolean b, final ResultCallback<StringResult> callback) {
        apiService.saveCoinsSort(coinNames).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<StringResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( StringResult result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the index helper text as CoinDetailTip.
     */
    public void loadCoinDetailTip(final ResultCallback<CoinDetailTip> callback) {

        apiService.getIndexHelper().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CoinDetailTip>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CoinDetailTip result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadCoinDetail(String coinKind, boolean forceLoad, final ResultCallback<CoinDetail> callback) {

        // Fetches the chain index for coinKind as a CoinDetail.
        apiService.getChainIndex(coinKind).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CoinDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CoinDetail result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    // This handler does not call super.onError, so whatever the base class does on
                    // errors is skipped. Only the callback hears about the failure.
                    @Override
                    public void onError(Throwable t) {
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadChainIndexDetail(final String coinKind, final boolean forceLoad, final ResultCallback<ChainIndexDetail> callback) {

        // Fetches the detailed chain index for coinKind.
        apiService.getChainIndexDetail(coinKind).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<ChainIndexDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( ChainIndexDetail result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //---------------------------------------------------------login----------------------------------------------------------------------

    public void refreshLogin(final ResultCallback<Login> callback){

        // Fetches the current account and saves it, but reports success only when the stored token
        // is still the one asked with and has a matching local Login row. With no token, or another
        // account's token by now, the response is dropped. With a token but no local row, the
        // token is cleared. In those cases the callback is not called.
        final String requestToken = UserManager.getInstance().getToken();
        // Sent with the token the interceptor reads at send time, which is normally the same token
        // captured in requestToken.
        apiService.getMyAccount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Login>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( Login result) {
                        String token=UserManager.getInstance().getToken();
                        // Guards against a token change while the request was in flight. For
                        // example, if logout ran in between, the token is now "" and the response
                        // is ignored; if another login stored token B after this request was sent
                        // with A, B does not equal A and the reply is dropped.
                        if (!TextUtils.isEmpty(token) && token.equals(requestToken)){
                            // Looks up the row for the current token on the main thread, since the
                            // handler runs after observeOn.
                            Login loginData=ApiManager.getDatabase().loginDao().getLoginByToken(token);
                            if(loginData==null){
                                // A token with no local Login row is treated as stale and cleared,
                                // so later requests go out without a token header.
                                UserManager.getInstance().setToken("");
                            }else{
                                // The server response is stamped with the local token, so the
                                // saved row can still be found by getLoginByToken.
                                result.token=token;
                                if (loginData!=null){
                                    // Copies the local row's id onto the fresh account data before
                                    // it is saved.
                                    result.id=loginData.id;
                                }
                                try {
                                    // Strips a ".0" from sex, so a value like "1.0" is stored as
                                    // "1". A null sex throws inside the try, is printed, and the
                                    // row is still saved with sex left null.
                                    result.sex=result.sex.replace(".0","");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // The refreshed account is saved before the callback runs, so a
                                // callback that reads the database already sees the new data.
                                ApiManager.getDatabase().loginDao().insertLogin(result);
                                try {
                                    if (callback != null) {
                                        callback.onSuccess(result, false);
                                    }
                                }catch (Exception e) {
                                    onError(e);
                                }
                            }
                        }


                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }
                });
    }

    public void clearLogin() {
    }


    /**
     * Logs in with phone and code. It stores the token and Login row, starts refreshLogin, then
     * reports the login result to the callback.
     */
    public void login(String phone, String code, final ResultCallback<Login> callback) {
        apiService.telLogin(phone, code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Login>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void handleResult( Login result) {
                        // The token is stored first. The interceptor then adds it to the
                        // refreshLogin request, and refreshLogin's requestToken check sees a
                        // matching token.
                        tokenStore.setToken(result.token);
                        // Inserting the row before refreshLogin is needed. Without it,
                        // refreshLogin would find no row for the token and clear it.
                        ApiManager.getDatabase().loginDao().insertLogin(result);
                        // Passes the same callback on, so after this handler's own onSuccess the
                        // callback may get a second onSuccess with the refreshed account, or an
                        // onFailure if that request fails.
                        refreshLogin(callback);
                        try {
                            if (callback != null) {
                                // Reached right after refreshLogin has been started. Its response
                                // comes later on the main thread, so this onSuccess with the login
                                // response comes first.
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try {
                            // On failure the stored token is reset to "", so no token header goes
                            // out on later requests.
                            tokenStore.setToken("");
                        }catch (Exception e) {
                        }
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //---------------------------------------------------------home----------------------------------------------------------------------

    public LiveData<List<Login>> getLoginLiveData() {
        ApiManager.getInstance();
        // Room re-emits this LiveData whenever the Login table changes, so observers see login,
        // refreshLogin and logout writes without polling.
        return getDatabase().loginDao().getAllLogins();
    }

    public Login findLoginByToken(String token){
        // A synchronous lookup on the caller's thread. It returns whatever the DAO gives for a
        // token with no row.
        return getDatabase().loginDao().getLoginByToken(token);
    }

    public void loadChannels(final ResultCallback<ChannelsModel> callback) {
        // The cache is used only when a callback is given. A call with a null callback always goes
        // to the network and refills the cache.
        if (channelsCache!=null&&callback != null) {
            // The second argument is true only on this cached path. Every network delivery in this
            // class passes false.
            callback.onSuccess(channelsCache, true);
            return;
        }

        apiService.getChannels().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<ChannelsModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( ChannelsModel result) {
                        try {

                            // The cache is stored before the callback runs, so it is kept even if
                            // the callback then throws.
                            channelsCache = result;
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called here. A failed load leaves the cache
                        // unchanged, so the next call tries the network again.
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadArticleDetail(String id, final ResultCallback<ArticleDetailModel> callback) {
        // Fetches an article by id. The handler has no try/catch around the callback.
        apiService.getArticleDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<ArticleDetailModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( ArticleDetailModel result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadArticleHasCollection(int collectType, String id, final ResultCallback<ArticleHasCollection> callback) {

        // Asks whether the item with this id and collect type is already collected.
        apiService.hasCollect(collectType,id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<ArticleHasCollection>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( ArticleHasCollection result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadCollect(int page, final ResultCallback<CollectModel> callback) {
        // Calls the media collect list with a fixed first argument of 1 and the caller's page.
        apiService.getMediaCollectList(1, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CollectModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CollectModel result) {
                        // Logs the size of the returned list before handing it to the callback.
                        Logger.e("====onNext.."+result.list.size());
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.e("====onError.."+t.getMessage());
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadCollectPage(int collectType, int page, final ResultCallback<CollectModel> callback) {
        // Same collect-list shape as loadCollect, but the caller chooses collectType instead of a
        // fixed value.
        apiService.getCollectList(collectType,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CollectModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CollectModel result) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(result, false);
                            }
                        }catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadHuobiHistory(String symbol, String period, int size, final ResultCallback<HuobiHistoryModel> callback) {


        // symbol, period and size go to the history endpoint exactly as given.
        apiService.getHuobiHistory(symbol, period, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<HuobiHistoryModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( HuobiHistoryModel result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The common path of the later request methods: io thread out, main thread back, the result or
     * the error message to the callback.
     */
    private <T> void request(Observable<T> observable, final ResultCallback<T> callback) {
        // No onSubscribe or onComplete override, so the base class's versions handle subscription
        // and completion for all requests sent through this helper.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<T>() {
                    @Override
                    public void handleResult(T result) {
                        // Unlike most inline handlers, this one does not catch exceptions thrown
                        // by the callback.
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }
                });
    }

    public void loadHomeModel(int channelId,  int pageNo,int pageSize, boolean forceLoad, final ResultCallback<HomeModelV2> callback) {

        // Fetches one page of a channel's media, using the given page number and page size.
        apiService.getChannelMedia(channelId, pageNo,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<HomeModelV2>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( HomeModelV2 result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadChannelImages(int channelId, String pubTime, boolean update, int page, int pageSize, final ResultCallback<ImageModel> callback) {
        // update is sent as an int flag: true becomes 1 and false becomes 0. pubTime, page and
        // pageSize pass through unchanged.
        request(apiService.getDateByChannel(channelId, pubTime, update ? 1 : 0, page, pageSize), callback);
    }

    public void loadChannelVideos(int channelId, String pubTime, boolean update, int page, int pageSize, final ResultCallback<CollectModel> callback) {
        // Same flag conversion as loadChannelImages, sent to the channel video endpoint. The
        // result is parsed as a CollectModel.
        request(apiService.getChannelDateCollect(channelId, pubTime, update ? 1 : 0, page, pageSize), callback);
    }

    public void loadHomeFlag(boolean state, final ResultCallback<StringResult> callback) {


        // Sends a fixed first argument of 1 and the state as 1 or 0. For example,
        // loadHomeFlag(false, cb) sends (1, 0).
        apiService.updatePushManage(1, state?1:0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<StringResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( StringResult result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    public void loadHomeCoins(final ResultCallback<HomeCoinModel> callback) {


        apiService.getCoinIndex().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<HomeCoinModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( HomeCoinModel result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        // super.onError is not called. The error message is logged and then passed
                        // to the callback.
                        Logger.e("load coin error=" + t.getMessage());
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadCollectByKind(int  page, final ResultCallback<CollectModel> callback) {
        // Same pattern as loadCollect, but with a fixed first argument of 2. Errors skip
        // super.onError.
        apiService.getCollectMediaList(2, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<CollectModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CollectModel result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    public void loadVideo(final String videoId, final ResultCallback<Video> callback) {

        // Fetches a video by id and delivers the Video entity to the callback.
        apiService.getVideoDetail(videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Video>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( Video video) {
                        if (callback != null) {

                            callback.onSuccess(video, false);
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void cacheVideo(Video data) {

    }

    /**
     * Static, so every ApiManager shares it. It holds the last non-null top article seen in a fast
     * news response.
     */
    private static TopArticle topArticle;

    public void loadFastNews(long startsAt, boolean next, final ResultCallback<FastNewModel> callback) {

        // next is sent as 1 or 0, followed by the fixed values 1 and 20. doOnNext sits before
        // observeOn, so it runs on the io thread before the callback is scheduled.
        apiService.getNewsList(startsAt, next?1:0, 1, 20).doOnNext(new Consumer<FastNewModel>() {
                    @Override
                    public void accept(FastNewModel d) throws Exception {
                        // A response without a top article leaves the earlier one in place, so
                        // getTopArticle keeps returning the last non-null value.
                        if (d.topArticle != null) {
                            topArticle = d.topArticle;
                        }
                    }
                }


        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<FastNewModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( FastNewModel result) {
                        // Logs how many items the page returned before delivering it.
                        Logger.e("loadFastNews ====onNext " + result.list.size());
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadFastNewsPush(final String ids, final ResultCallback<FastNewsPushModel> callback) {
        // ids is sent as one string to the push news endpoint.
        apiService.pushNews(ids).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<FastNewsPushModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( FastNewsPushModel result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.e("loadFastNews ====error  msg= " + t.getMessage());
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns null until a fast news response with a top article has been processed.
     */
    public TopArticle getTopArticle() {
        return topArticle;
    }

    public void collect(final Integer collectType, final String id, final ResultCallback callback) {

        // Toggles or sets the collect state for the given type and id. The callback is a raw
        // ResultCallback, so it receives a CollectResult with no type checking.
        apiService.updateCollect(collectType, id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ErrorSubscriber<CollectResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( CollectResult result) {
                        if (callback != null) {
                            // The server's message is shown only when a callback was given and the
                            // message is non-empty. With a null callback the result is ignored
                            // silently.
                            if (!TextUtils.isEmpty(result.msg)) {
                                // Uses AppConfig.context for the toast. This handler runs on the
                                // main thread because of observeOn.
                                Toast.makeText(AppConfig.context, result.msg, Toast.LENGTH_SHORT).show();
                            }
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void vote(String id, Integer kind, final ResultCallback<SxVoteModel> callback) {


        // Sends a vote of the given kind on the article with this id.
        apiService.voteArticle(id, kind).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<SxVoteModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( SxVoteModel result) {
                        if (callback != null) {

                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadMusicInfo(final String id, final ResultCallback<MusicInfo> callback) {
        // Fetches the audio detail by id and delivers it as MusicInfo.
        apiService.getAudioDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<MusicInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( MusicInfo result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadNewsTags(String channelId,String tag, Integer page, Integer size, final ResultCallback<NewsTagListModel> callback) {

        // channelId, tag, page and size are sent unchanged to the tag search endpoint.
        apiService.getMediaByTag(channelId, tag, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ErrorSubscriber<NewsTagListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void handleResult( NewsTagListModel result) {
                        if (callback != null) {
                            callback.onSuccess(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
