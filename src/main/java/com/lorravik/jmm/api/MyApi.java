/*
 * Declares Retrofit endpoints that send form fields plus file attachments as multipart POST
 * requests, each returning an RxJava Observable of a typed response. Text fields go in a map of
 * part name to RequestBody, and files go in MultipartBody.Part values, either a fixed number of
 * single parts or an array for a variable count. Paths are relative, so the base URL given to the
 * Retrofit builder decides the host and prefix. A request is sent only when the returned
 * Observable is subscribed to.
 */
package com.lorravik.jmm.api;

import com.lorravik.jmm.ui.distributor.bean.BusinessLicenseUploading;
import com.lorravik.jmm.ui.distributor.bean.CommitBuyCombo;
import com.lorravik.jmm.ui.distributor.bean.UploadHeadPic;
import com.lorravik.jmm.ui.distributor.bean.UploadSignFile;
import com.lorravik.jmm.ui.distributor.bean.WhetherEnough;
import com.lorravik.jmm.ui.home.bean.CommitCertification;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyAfterSale;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface MyApi {
    /**
     * Retrofit leaves a null part out of the request, so callers can send fewer than three files
     * in these slots.
     */
    @POST("certification/commitCertification")
    @Multipart
    Observable<CommitCertification> commitCertification(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3);

    /**
     * Uses the same part layout and response type as commitCertification, but posts to a different
     * path.
     */
    @POST("certification/initializeData")
    @Multipart
    Observable<CommitCertification> initializeData(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3);

    @POST("user/updateHeadPic")
    @Multipart
    Observable<UploadHeadPic> updateHeadPic(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part);

    /**
     * Uses the same parameters and response type as updateHeadPic, but its path carries its own
     * longer prefix while both resolve against the same base URL.
     */
    @POST("jmm/api/user/v2/edit_myself_msg")
    @Multipart
    Observable<UploadHeadPic> updateHeadPic2(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part);

    @POST("user/business_license_uploading")
    @Multipart
    Observable<BusinessLicenseUploading> business_license_uploading(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3, @Part MultipartBody.Part part4);

    /**
     * The only method without a form-field map, so the request body holds just the one file part.
     */
    @POST("user/uploadSignFile")
    @Multipart
    Observable<UploadSignFile> uploadSignFile(@Part MultipartBody.Part part);

    /**
     * The array lets the caller attach any number of files, including none when the array is
     * empty.
     */
    @POST("user/commitIntegralRecharge")
    @Multipart
    Observable<WhetherEnough> commitIntegralRecharge(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] partArr);

    @POST("dealer_upgrade/submit_upgrade_apply")
    @Multipart
    Observable<WhetherEnough> submit_upgrade_apply(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] partArr);

    /**
     * Has the same parameters and response type as submit_upgrade_apply, but targets the path that
     * begins with the 1.0.1 segment.
     */
    @POST("1.0.1/dealer_upgrade/commit_upgrade_apply")
    @Multipart
    Observable<WhetherEnough> submit_upgrade_apply_new(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] partArr);

    /**
     * Mixes two single parts with an array, so two fixed files and a variable list of files travel
     * in one request.
     */
    @POST("jmm/api/vt_invoice_aptitude_info/v2/submit_vt_invoice_aptitude_info")
    @Multipart
    Observable<ApplyAfterSale> submit_vt_invoice_aptitude_info(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part, @Part MultipartBody.Part part2, @Part MultipartBody.Part[] partArr);

    /**
     * Shares its part layout and response type with commitSupplementPrice below, and only the path
     * differs.
     */
    @POST("1.0.1/integral_inventory/commitBuyCombo")
    @Multipart
    Observable<CommitBuyCombo> commitBuyCombo(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] partArr);

    @POST("1.0.1/integral_inventory/commitSupplementPrice")
    @Multipart
    Observable<CommitBuyCombo> commitSupplementPrice(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] partArr);

    @POST("jmm/api/order/v2/apply_after_sale")
    @Multipart
    Observable<ApplyAfterSale> apply_after_sale(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] partArr);

    /**
     * Takes the same parts and returns the same response type as apply_after_sale, but is sent to
     * the update path.
     */
    @POST("jmm/api/order/v2/update_apply_after_sale")
    @Multipart
    Observable<ApplyAfterSale> update_apply_after_sale(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] partArr);
}
