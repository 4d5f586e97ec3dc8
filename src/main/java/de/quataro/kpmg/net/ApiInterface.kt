/*
 * Declares the Retrofit endpoints that ApiService turns into a client, nearly all prefixed by a
 * language path segment and filtered by an updateDate timestamp. Events, news and videos follow a
 * two-step pattern: a list call returns integer ids, and a details call takes a uids string in its
 * path and returns full objects. Events and news also have like calls and like-list calls. Tax
 * facts, imprint and team data come back as full objects in one call. Images are fetched by
 * address as a plain Call, and device registration posts a JSON body.
 */
package de.quataro.kpmg.net

import com.google.gson.JsonObject

import de.quataro.kpmg.net.model.BaseResult
import de.quataro.kpmg.net.model.Event
import de.quataro.kpmg.net.model.Imprint
import de.quataro.kpmg.net.model.LikeAccount
import de.quataro.kpmg.net.model.LikeCount
import de.quataro.kpmg.net.model.LikeResult
import de.quataro.kpmg.net.model.News
import de.quataro.kpmg.net.model.TaxfactsArticle
import de.quataro.kpmg.net.model.TaxfactsCategory
import de.quataro.kpmg.net.model.TeamArea
import de.quataro.kpmg.net.model.TeamMember
import de.quataro.kpmg.net.model.TeamRegion
import de.quataro.kpmg.net.model.Video

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiInterface {

    /**
     * Returns only bare ids as a Single; the records themselves come from eventsDetails.
     */
    @GET("/{lang}/api/v2.0/events/list/")
    fun eventsList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Single<List<Int>>

    /**
     * The uids value fills one path segment, so every requested id has to be packed into that
     * single string.
     */
    @GET("/{lang}/api/v2.0/events/details/{uids}/")
    fun eventsDetails(@Path("lang") lang: String, @Path("uids") uids: String): Observable<List<Event>>

    /**
     * The like is sent as a GET to a per-uid path, and the Single emits exactly one LikeResult or
     * one error.
     */
    @GET("/{lang}/api/v2.0/events/like/{uid}/")
    fun eventsLike(@Path("lang") lang: String, @Path("uid") uid: Int): Single<LikeResult>

    @GET("/{lang}/api/v2.0/events/likes/list/")
    fun eventsLikeList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<LikeCount>>

    /**
     * No account parameter is needed, because ApiService adds the account to every request in the
     * X-Account header.
     */
    @GET("/{lang}/api/v2.0/events/likes/account/list/")
    fun eventsLikeAccountList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<LikeAccount>>


    /**
     * News uses the same id-list then details pattern as events.
     */
    @GET("/{lang}/api/v2.0/news/list/")
    fun newsList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Single<List<Int>>

    @GET("/{lang}/api/v2.0/news/details/{uids}/")
    fun newsDetails(@Path("lang") lang: String, @Path("uids") uids: String): Observable<List<News>>

    @GET("/{lang}/api/v2.0/news/like/{uid}/")
    fun newsLike(@Path("lang") lang: String, @Path("uid") uid: Int): Single<LikeResult>

    @GET("/{lang}/api/v2.0/news/likes/list/")
    fun newsLikeList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<LikeCount>>

    @GET("/{lang}/api/v2.0/news/likes/account/list/")
    fun newsLikeAccountList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<LikeAccount>>


    /**
     * Videos have no like or like-list endpoints, unlike events and news.
     */
    @GET("/{lang}/api/v2.0/videos/list/")
    fun videosList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Single<List<Int>>

    @GET("/{lang}/api/v2.0/videos/details/{uids}/")
    fun videosDetails(@Path("lang") lang: String, @Path("uids") uids: String): Observable<List<Video>>


    /**
     * Tax facts articles and categories return full objects directly, with no separate id list.
     */
    @GET("/{lang}/api/v2.0/content/taxcard/")
    fun taxfactsArticleList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<TaxfactsArticle>>


    @GET("/{lang}/api/v2.0/category/")
    fun taxfactsCategoryList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<TaxfactsCategory>>


    @GET("/{lang}/api/v2.0/imprint/get/")
    fun imprintList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<Imprint>>


    @GET("/{lang}/api/v2.0/team/get/area/")
    fun teamAreasList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<TeamArea>>

    @GET("/{lang}/api/v2.0/team/get/region/")
    fun teamRegionsList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<TeamRegion>>

    @GET("/{lang}/api/v2.0/team/")
    fun teamMembersList(@Path("lang") lang: String, @Query("updateDate") timestamp: Long): Observable<List<TeamMember>>

    @GET
    fun getImage(@Url url: String): Call<ResponseBody>

    /**
     * The JSON body is built by MessagingHelper.registerDevice and holds a type and an identifier
     * field.
     */
    @POST("/{lang}/api/v2.0/device/register/")
    fun registerDevice(@Path("lang") lang: String, @Body body: JsonObject): Single<BaseResult>

}
