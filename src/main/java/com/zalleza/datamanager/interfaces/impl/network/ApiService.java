/*
 * Retrofit declaration of the backend calls. Each method is a POST whose leading-slash path
 * resolves from the host root of the base URL, dropping any base path. Each returns an RxJava
 * Observable, so the Retrofit instance needs an RxJava call adapter. Form methods send their
 * @Field values as URL-encoded pairs under the annotation names, which often differ from the Java
 * parameter names. Methods with no parameters send a POST with no form fields. Several paths are
 * declared more than once, some with different result types.
 */
package com.zalleza.datamanager.interfaces.impl.network;

import com.zalleza.datamanager.db.table.Video;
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
import com.zalleza.datamanager.model.FastNewDetialModel;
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
import com.zalleza.datamanager.model.VersionData;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Instances come from Retrofit.create; a method that lacks an HTTP annotation throws when it is
 * called.
 */
public interface ApiService {
    //获取验证码
    @FormUrlEncoded
    @POST("/user/getAuthCode.open")
    Observable<SmsData> getAuthCode(@Field("account") String phone, @Field("captchaCode") String captchaCode);

    //    短信验证码登录
    @FormUrlEncoded
    @POST("/user/telLogin.open")
    Observable<Login> telLogin(@Field("account") String telPhone, @Field("code") String telCode);

    //版本信息获取
    @POST("/home/getVersion.open")
    Observable<VersionData.VersionInfoBean> getVersionInfo();

    //消息推送更新
    @FormUrlEncoded
    @POST("/pushManage/updatePushManage.wl")
    Observable<StringResult> updatePushManage(@Field("type") int type, @Field("value") int value);

    /**
     * Takes no parameters, so no form annotation is needed and no fields are sent.
     */
    @POST("/home/getChannels.open")
    Observable<ChannelsModel> getChannels();

    /**
     * pageNum and pageSize are primitives, so both fields are always sent.
     */
    @FormUrlEncoded
    @POST("/home/getChannelMedia.open")
    Observable<HomeModelV2> getChannelMedia(@Field("channelId") int channelId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Same path and fields as getChannelDateCollect, but decoded as ImageModel; pubTime is a
     * String here, while getNewsList sends a long.
     */
    @FormUrlEncoded
    @POST("/home/getDateByChannel.open")
    Observable<ImageModel> getDateByChannel(@Field("channelId") int channelId, @Field("pubTime") String pubTime, @Field("pubTimeSort") int pubTimeSort, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * The Java parameter pageTime goes out as pubTime; the boxed pageNum and pageSize are left out
     * of the form when null.
     */
    @FormUrlEncoded
    @POST("/article/newsList.open")
    Observable<FastNewModel> getNewsList(@Field("pubTime") long pageTime, @Field("pubTimeSort") int pubTimeSort, @Field("pageNum") Integer pageNum, @Field("pageSize") Integer pageSize);

    /**
     * Shares its path with getNewsDetail, which adds an optional type and decodes a different
     * model.
     */
    @FormUrlEncoded
    @POST("/article/detail.open")
    Observable<ArticleDetailModel> getArticleDetail(@Field("articleId") String articleId);

    /**
     * A null type is left out.
     */
    @FormUrlEncoded
    @POST("/article/detail.open")
    Observable<NewsDetailModel> getNewsDetail(@Field("articleId") String articleId, @Field("type") Integer type);

    /**
     * Decodes straight into the Video table class rather than a separate response model.
     */
    @FormUrlEncoded
    @POST("/video/getVideoDetail.open")
    Observable<Video> getVideoDetail(@Field("videoId") String videoId);

    /**
     * symbol and period are passed through as given; size is a primitive and always sent.
     */
    @FormUrlEncoded
    @POST("/coins/getHuobiHistoryNew.open")
    Observable<HuobiHistoryModel> getHuobiHistory(@Field("symbol") String symbol, @Field("period") String period, @Field("size") int size);

    /**
     * Sends only audioId and decodes the result as MusicInfo.
     */
    @FormUrlEncoded
    @POST("/audio/detail.open")
    Observable<MusicInfo> getAudioDetail(@Field("audioId") String audioId);

    /**
     * channelId is a String here, whereas getChannelMedia and getDateByChannel take an int.
     */
    @FormUrlEncoded
    @POST("/home/getMediaByTag.open")
    Observable<NewsTagListModel> getMediaByTag(@Field("channelId") String channelId, @Field("tag") String tag, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    //查看收藏列表
    @FormUrlEncoded
    @POST("/collect/collectMediaList.wl")
    Observable<CollectModel> getMediaCollectList(@Field("collectType") Integer collectType, @Field("pageNum") int pageNum);

    //查询某种收藏的列表
    @FormUrlEncoded
    @POST("/collect/collectMediaList.wl")
    Observable<CollectModel> getCollectMediaList(@Field("collectType") Integer collectType, @Field("pageNum") int pageNum);

    /**
     * Third declaration of the collectMediaList path, with the same fields and result type as the
     * two above; a null collectType is left out of the form.
     */
    @FormUrlEncoded
    @POST("/collect/collectMediaList.wl")
    Observable<CollectModel> getCollectList(@Field("collectType") Integer collectType, @Field("pageNum") int pageNum);

    //收藏/取消
    @FormUrlEncoded
    @POST("/collect/updateCollect.wl")
    Observable<CollectResult> updateCollect(@Field("collectType") Integer collectType, @Field("uniteId") String articleId);

    //文章详情是否收藏
    @FormUrlEncoded
    @POST("/collect/hasCollect.wl")
    Observable<ArticleHasCollection> hasCollect(@Field("collectType") Integer collectType, @Field("uniteId") String uniteId);

    /**
     * type is an int and always sent; value goes out as given.
     */
    @FormUrlEncoded
    @POST("/user/updateUser.wl")
    Observable<StringResult> updateUser(@Field("type") int type, @Field("value") String value);

    @Multipart
    @POST("/user/updateHead.wl")
    Observable<HeadPortraitModel> updateHead(@Part("description") RequestBody description, @Part MultipartBody.Part file);


    /**
     * Same endpoint and fields as getDateByChannel, decoded as CollectModel instead of ImageModel.
     */
    @FormUrlEncoded
    @POST("/home/getDateByChannel.open")
    Observable<CollectModel> getChannelDateCollect(@Field("channelId") int channelId, @Field("pubTime") String pubTime, @Field("pubTimeSort") int pubTimeSort, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Sends the id under newsId, unlike the articleId of the detail calls; a null type is left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("/article/vote.wl")
    Observable<SxVoteModel> voteArticle(@Field("newsId") String newsId, @Field("type") Integer type);

    /**
     * The contact argument goes out under the field name wechatId.
     */
    @FormUrlEncoded
    @POST("/feedback/submit.wl")
    Observable<StringResult> submitFeedback(@Field("title") String title, @Field("content") String content, @Field("wechatId") String contact);

    @POST("/feedback/getTypeList.open")
    Observable<FeedBackModel> getFeedbackTypes();

    //数字货币首页
    @POST("/coins/getCoinIndex.open")
    Observable<HomeCoinModel> getCoinIndex();

    //矿币算力计算
    @FormUrlEncoded
    @POST("/count/calculator.open")
    Observable<CalculatorResultModel> calculate(@Field("enName") String enName, @Field("hashrate") String hashrate);

    /**
     * Decodes into the same Login model that telLogin returns.
     */
    @POST("/user/myAccount.wl")
    Observable<Login> getMyAccount();

    @POST("/coins/diggingChainRank.open")
    Observable<DiggingChainRank> getDiggingChainRank();

    /**
     * The parameter symbol goes out under the field name en_name.
     */
    @FormUrlEncoded
    @POST("/coins/chainIndexDetail.open")
    Observable<ChainIndexDetail> getChainIndexDetail(@Field("en_name") String symbol);

    /**
     * Sends enName as given; a null value is left out of the form.
     */
    @FormUrlEncoded
    @POST("/count/getAllList.open")
    Observable<CountListModel> getAllCountList(@Field("enName") String enName);

    /**
     * The ids argument travels as one newsId string field.
     */
    @FormUrlEncoded
    @POST("/article/newsPush.open")
    Observable<FastNewsPushModel> pushNews(@Field("newsId") String ids);

    /**
     * Differs from getArticleDetail in both its path and its field name, newsId.
     */
    @FormUrlEncoded
    @POST("/article/newsDetail.open")
    Observable<FastNewDetialModel> getNewsDetailFast(@Field("newsId") String article_id);

    @POST("/dataBank/dataBankList.open")
    Observable<DataBankList> getDataBankList();

    /**
     * enName goes out under the field name type; getCoinModelList posts to the same path with no
     * fields and decodes CoinModel.
     */
    @FormUrlEncoded
    @POST("/coins/getCoinList.open")
    Observable<CoinDetailMore> getCoinList(@Field("type") String enName);

    @POST("/coins/getCoinList.open")
    Observable<CoinModel> getCoinModelList();

    /**
     * The en_name argument goes out as a single en_names field.
     */
    @FormUrlEncoded
    @POST("/coins/saveCoinsSort.wl")
    Observable<StringResult> saveCoinsSort(@Field("en_names") String en_name);

    @POST("/handbook/getHandBookFirstList.open")
    Observable<NewManual> getHandBookFirstList();

    /**
     * first_id is an int, so the field is always sent.
     */
    @FormUrlEncoded
    @POST("/handbook/getHandBookFirst.open")
    Observable<NewManualDetail> getHandBookFirst(@Field("handBookFirstId") int first_id);

    /**
     * The second-level id is a String, unlike the int first-level id.
     */
    @FormUrlEncoded
    @POST("/handbook/getHandBookSecond.open")
    Observable<NewManualItemDetail> getHandBookSecond(@Field("handBookSecondId") String second_id);

    /**
     * Uses the field en_name, as getChainIndexDetail does.
     */
    @FormUrlEncoded
    @POST("/coins/chainIndex.open")
    Observable<CoinDetail> getChainIndex(@Field("en_name") String en_name);

    @POST("/coins/getIndexHelper.open")
    Observable<CoinDetailTip> getIndexHelper();

    //消息列表
    @FormUrlEncoded
    @POST("/message/messageList.wl")
    Observable<MessageModel> getMessageList(@Field("pageNum") int pageNum);

    //消息已读
    @FormUrlEncoded
    @POST("/message/readMessage.wl")
    Observable<StringResult> readMessage(@Field("messageId") int messageId, @Field("messageType") int messageType);

    //浏览过的产品
    @FormUrlEncoded
    @POST("/user/productRecords.wl")
    Observable<ProductRecordsData> getProductRecords(@Field("pageSize") int pageSize);

}
