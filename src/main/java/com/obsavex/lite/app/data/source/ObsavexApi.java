/*
 * Declares the Retrofit calls the app uses to reach its backend. Each one is a form-encoded POST
 * whose full target URL is supplied by the caller rather than built from a fixed path, and whose
 * body fields come from a string map. Each method only returns an unexecuted Call, so the caller
 * decides whether to run it synchronously or enqueue it, and then receives the body parsed into
 * the named response type. Several endpoints share a response type, so code handling UserResponse
 * or MessageResponse serves every call that returns it.
 */
package com.obsavex.lite.app.data.source;

import com.obsavex.lite.app.data.retrofitResponses.BandwidthResponse;
import com.obsavex.lite.app.data.retrofitResponses.HelpContentResponse;
import com.obsavex.lite.app.data.retrofitResponses.MessageResponse;
import com.obsavex.lite.app.data.retrofitResponses.PolicyResponse;
import com.obsavex.lite.app.data.retrofitResponses.ProtocolResponse;
import com.obsavex.lite.app.data.retrofitResponses.SmartConnectResponse;
import com.obsavex.lite.app.data.retrofitResponses.UserResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ObsavexApi {

    @FormUrlEncoded
    @POST
    Call<UserResponse> getVerificationStatus(@Url String url,
                                             @FieldMap() Map<String, String> postParams);


    @FormUrlEncoded
    @POST
    Call<UserResponse> insertEmailForVerification(@Url String url,
                                                  @FieldMap() Map<String, String> postParams);


    @FormUrlEncoded
    @POST
    Call<MessageResponse> appFeedBack(@Url String url,
                                      @FieldMap() Map<String, String> postParams);

    @FormUrlEncoded
    @POST
    Call<UserResponse> registerUserDevice(@Url String url,
                                          @FieldMap() Map<String, String> postParams);


    @FormUrlEncoded
    @POST
    Call<BandwidthResponse> getBandwidth(@Url String url,
                                         @FieldMap() Map<String, String> postParams);

    @FormUrlEncoded
    @POST
    Call<SmartConnectResponse> getSmartConnect(@Url String url,
                                               @FieldMap() Map<String, String> postParams);

    @FormUrlEncoded
    @POST
    Call<MessageResponse> createTicketInZendesk(@Url String url,
                                                @FieldMap() Map<String, String> postParams);

    @FormUrlEncoded
    @POST
    Call<HelpContentResponse> getHelpContent(@Url String url,
                                             @FieldMap() Map<String, String> postParams);


    @FormUrlEncoded
    @POST
    Call<ProtocolResponse> getAllProtocols(@Url String url,
                                           @FieldMap() Map<String, String> postParams);


    @FormUrlEncoded
    @POST
    Call<PolicyResponse> getAllPolicies(@Url String url,
                                           @FieldMap() Map<String, String> postParams);

}
