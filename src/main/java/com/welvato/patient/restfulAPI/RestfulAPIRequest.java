package com.welvato.patient.restfulAPI;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * RestfulAPI request.
 *
 * <p>
 * Base class for requests sent through {@link RestfulAPI}. It holds the common query parameters
 * that every request may carry.
 * </p>
 */
public abstract class RestfulAPIRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public RestfulAPIRequest(RestfulAPI client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // Only a RestfulAPI client is accepted here, which is what lets getAbstractGoogleClient cast
    // back without a check.
    super(client, method, uriTemplate, content, responseClass);
  }

  @Key
  private String alt;

  /**
   * Selector specifying which fields to include in a partial response.
   */
  @Key
  private String fields;

  /** API key. */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /** Available to use for quota purposes. */
  @Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @Key
  private String userIp;

  public String getAlt() {
    return alt;
  }

  public RestfulAPIRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public RestfulAPIRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public RestfulAPIRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public RestfulAPIRequest<T> setOauthToken(String oauthToken) {
    // The @Key name is "oauth_token", so the query parameter name differs from this field's name.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public RestfulAPIRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes. */
  public RestfulAPIRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public RestfulAPIRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final RestfulAPI getAbstractGoogleClient() {
    // The cast cannot fail because the constructor only takes a RestfulAPI; final keeps subclasses
    // from returning another client type.
    return (RestfulAPI) super.getAbstractGoogleClient();
  }

  @Override
  public RestfulAPIRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // These overrides only narrow the return type so that chained calls keep RestfulAPIRequest and
    // its setters.
    return (RestfulAPIRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public RestfulAPIRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (RestfulAPIRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public RestfulAPIRequest<T> set(String parameterName, Object value) {
    // A name matching a @Key field, such as "fields", sets that field; any other name is added as
    // an extra query parameter.
    return (RestfulAPIRequest<T>) super.set(parameterName, value);
  }
}
