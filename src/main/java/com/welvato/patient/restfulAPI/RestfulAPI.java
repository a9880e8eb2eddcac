package com.welvato.patient.restfulAPI;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpMethods;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.welvato.patient.restfulAPI.model.AppUpdateInfo;
import com.welvato.patient.restfulAPI.model.AttachmentContent;
import com.welvato.patient.restfulAPI.model.BPLogCollection;
import com.welvato.patient.restfulAPI.model.ExerciseLogCollection;
import com.welvato.patient.restfulAPI.model.FeedCollection;
import com.welvato.patient.restfulAPI.model.InsulinLogCollection;
import com.welvato.patient.restfulAPI.model.JsonMap;
import com.welvato.patient.restfulAPI.model.PatientCaseSummary;
import com.welvato.patient.restfulAPI.model.PatientProfile;
import com.welvato.patient.restfulAPI.model.SugarLogCollection;

/**
 * Client for the restfulAPI service (version v1).
 *
 * <p>
 * Every method returns a request object; nothing is sent until its {@code execute()} is called.
 * Each request's path is the method's name under {@link #DEFAULT_BASE_URL}, and its plain
 * arguments travel as query parameters. Callers add Basic authentication to the request headers
 * themselves.
 * </p>
 */
public class RestfulAPI extends AbstractGoogleJsonClient {

  /**
   * The host of the service's own URLs in the code (the getBlobContent URL in
   * OpenServerFileAsync), without the service path.
   */
  public static final String DEFAULT_ROOT_URL = "https://app-backend.example/_ah/api/";

  public static final String DEFAULT_SERVICE_PATH = "restfulAPI/v1/";

  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  RestfulAPI(Builder builder) {
    super(builder);
  }

  /**
   * Saves the patient's profile for the user; the reply is the profile as stored.
   */
  public UpdatePatient updatePatient(String userId, String userType, PatientProfile content) {
    return new UpdatePatient(userId, userType, content);
  }

  public class UpdatePatient extends RestfulAPIRequest<PatientProfile> {

    private static final String REST_PATH = "updatePatient";

    @Key
    private String userId;

    @Key
    private String userType;

    protected UpdatePatient(String userId, String userType, PatientProfile content) {
      super(RestfulAPI.this, HttpMethods.PUT, REST_PATH, content, PatientProfile.class);
      this.userId = userId;
      this.userType = userType;
    }
  }

  /**
   * One page of the user's feed, starting after {@code skip} items.
   */
  public GetFeed getFeed(String userType, String userId, String skip) {
    return new GetFeed(userType, userId, skip);
  }

  public class GetFeed extends RestfulAPIRequest<FeedCollection> {

    private static final String REST_PATH = "getFeed";

    @Key
    private String userType;

    @Key
    private String userId;

    @Key
    private String skip;

    protected GetFeed(String userType, String userId, String skip) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, FeedCollection.class);
      this.userType = userType;
      this.userId = userId;
      this.skip = skip;
    }
  }

  /**
   * The case summary the doctor keeps for the patient.
   */
  public GetPatientCaseSummary getPatientCaseSummary(String userType, String doctorId, String patientId) {
    return new GetPatientCaseSummary(userType, doctorId, patientId);
  }

  public class GetPatientCaseSummary extends RestfulAPIRequest<PatientCaseSummary> {

    private static final String REST_PATH = "getPatientCaseSummary";

    @Key
    private String userType;

    @Key
    private String doctorId;

    @Key
    private String patientId;

    protected GetPatientCaseSummary(String userType, String doctorId, String patientId) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, PatientCaseSummary.class);
      this.userType = userType;
      this.doctorId = doctorId;
      this.patientId = patientId;
    }
  }

  /**
   * Update information for the installed app version of the user.
   */
  public GetAppUpdateInfo getAppUpdateInfo(String userType, int appVersion, String username) {
    return new GetAppUpdateInfo(userType, appVersion, username);
  }

  public class GetAppUpdateInfo extends RestfulAPIRequest<AppUpdateInfo> {

    private static final String REST_PATH = "getAppUpdateInfo";

    @Key
    private String userType;

    @Key
    private Integer appVersion;

    @Key
    private String username;

    protected GetAppUpdateInfo(String userType, int appVersion, String username) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, AppUpdateInfo.class);
      this.userType = userType;
      this.appVersion = appVersion;
      this.username = username;
    }
  }

  /**
   * The user's sugar logs observed between the two times (epoch millis).
   */
  public GetSugarCollection getSugarCollection(String userType, String userId, long startTime, long endTime) {
    return new GetSugarCollection(userType, userId, startTime, endTime);
  }

  public class GetSugarCollection extends RestfulAPIRequest<SugarLogCollection> {

    private static final String REST_PATH = "getSugarCollection";

    @Key
    private String userType;

    @Key
    private String userId;

    @Key
    private Long startTime;

    @Key
    private Long endTime;

    protected GetSugarCollection(String userType, String userId, long startTime, long endTime) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, SugarLogCollection.class);
      this.userType = userType;
      this.userId = userId;
      this.startTime = startTime;
      this.endTime = endTime;
    }
  }

  /**
   * The user's blood pressure logs observed between the two times (epoch millis).
   */
  public GetBPCollection getBPCollection(String userType, String userId, long startTime, long endTime) {
    return new GetBPCollection(userType, userId, startTime, endTime);
  }

  public class GetBPCollection extends RestfulAPIRequest<BPLogCollection> {

    private static final String REST_PATH = "getBPCollection";

    @Key
    private String userType;

    @Key
    private String userId;

    @Key
    private Long startTime;

    @Key
    private Long endTime;

    protected GetBPCollection(String userType, String userId, long startTime, long endTime) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, BPLogCollection.class);
      this.userType = userType;
      this.userId = userId;
      this.startTime = startTime;
      this.endTime = endTime;
    }
  }

  /**
   * The user's insulin logs observed between the two times (epoch millis).
   */
  public GetInsulinCollection getInsulinCollection(String userType, String userId, long startTime, long endTime) {
    return new GetInsulinCollection(userType, userId, startTime, endTime);
  }

  public class GetInsulinCollection extends RestfulAPIRequest<InsulinLogCollection> {

    private static final String REST_PATH = "getInsulinCollection";

    @Key
    private String userType;

    @Key
    private String userId;

    @Key
    private Long startTime;

    @Key
    private Long endTime;

    protected GetInsulinCollection(String userType, String userId, long startTime, long endTime) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, InsulinLogCollection.class);
      this.userType = userType;
      this.userId = userId;
      this.startTime = startTime;
      this.endTime = endTime;
    }
  }

  /**
   * The user's exercise logs observed between the two times (epoch millis).
   */
  public GetExerciseCollection getExerciseCollection(String userType, String userId, long startTime, long endTime) {
    return new GetExerciseCollection(userType, userId, startTime, endTime);
  }

  public class GetExerciseCollection extends RestfulAPIRequest<ExerciseLogCollection> {

    private static final String REST_PATH = "getExerciseCollection";

    @Key
    private String userType;

    @Key
    private String userId;

    @Key
    private Long startTime;

    @Key
    private Long endTime;

    protected GetExerciseCollection(String userType, String userId, long startTime, long endTime) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, ExerciseLogCollection.class);
      this.userType = userType;
      this.userId = userId;
      this.startTime = startTime;
      this.endTime = endTime;
    }
  }

  /**
   * A fresh URL to upload one file to; the reply holds it under "blobUploadUrl".
   */
  public GenerateBLobUploadUrl generateBLobUploadUrl(String userType) {
    return new GenerateBLobUploadUrl(userType);
  }

  public class GenerateBLobUploadUrl extends RestfulAPIRequest<JsonMap> {

    private static final String REST_PATH = "generateBLobUploadUrl";

    @Key
    private String userType;

    protected GenerateBLobUploadUrl(String userType) {
      super(RestfulAPI.this, HttpMethods.POST, REST_PATH, null, JsonMap.class);
      this.userType = userType;
    }
  }

  /**
   * The stored file with the given blob key, its bytes Base64url-encoded in the reply.
   */
  public GetBlobContent getBlobContent(String blobKey, String secretKey) {
    return new GetBlobContent(blobKey, secretKey);
  }

  public class GetBlobContent extends RestfulAPIRequest<AttachmentContent> {

    private static final String REST_PATH = "getBlobContent";

    @Key
    private String blobKey;

    @Key
    private String secretKey;

    protected GetBlobContent(String blobKey, String secretKey) {
      super(RestfulAPI.this, HttpMethods.GET, REST_PATH, null, AttachmentContent.class);
      this.blobKey = blobKey;
      this.secretKey = secretKey;
    }
  }

  /**
   * Records the user's usage data, given as a JSON string.
   */
  public SaveUserEventData saveUserEventData(String userData, String userType) {
    return new SaveUserEventData(userData, userType);
  }

  public class SaveUserEventData extends RestfulAPIRequest<Void> {

    private static final String REST_PATH = "saveUserEventData";

    @Key
    private String userData;

    @Key
    private String userType;

    protected SaveUserEventData(String userData, String userType) {
      super(RestfulAPI.this, HttpMethods.POST, REST_PATH, null, Void.class);
      this.userData = userData;
      this.userType = userType;
    }
  }

  /**
   * The restAPIService collection of methods.
   */
  public RestAPIService restAPIService() {
    return new RestAPIService();
  }

  public class RestAPIService {

    /**
     * Sets a new password for the user who holds the token sent to them (OTP).
     */
    public ChangePasswordForUsers changePasswordForUsers(String userType, String userName, String token, String newPassword) {
      return new ChangePasswordForUsers(userType, userName, token, newPassword);
    }

    public class ChangePasswordForUsers extends RestfulAPIRequest<Void> {

      private static final String REST_PATH = "changePasswordForUsers";

      @Key
      private String userType;

      @Key
      private String userName;

      @Key
      private String token;

      @Key
      private String newPassword;

      protected ChangePasswordForUsers(String userType, String userName, String token, String newPassword) {
        super(RestfulAPI.this, HttpMethods.POST, REST_PATH, null, Void.class);
        this.userType = userType;
        this.userName = userName;
        this.token = token;
        this.newPassword = newPassword;
      }
    }
  }

  /**
   * Builder for {@link RestfulAPI}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH,
          httpRequestInitializer, false);
    }

    @Override
    public RestfulAPI build() {
      return new RestfulAPI(this);
    }
  }
}
