package com.welvato.patient.restfulAPI;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

/**
 * Request initializer for RestfulAPI. Subclasses may override
 * {@link #initializeRestfulAPIRequest(RestfulAPIRequest)} to be notified of
 * each new {@link RestfulAPIRequest}.
 */
public class RestfulAPIRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

  public RestfulAPIRequestInitializer() {
  }

  public RestfulAPIRequestInitializer(String key) {
    super(key);
  }

  public RestfulAPIRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request)
      throws IOException {
    // The common step runs first and applies any key and userIp given to the constructor, so the
    // hook below sees them and may override them.
    super.initializeJsonRequest(request);
    // Every request reaching this initializer must be a RestfulAPIRequest; any other type throws
    // ClassCastException here.
    initializeRestfulAPIRequest((RestfulAPIRequest<?>) request);
  }

  /**
   * Initializes RestfulAPI request.
   * <p>
   * Default implementation does nothing. Called from
   * {@link #initializeJsonRequest(AbstractGoogleJsonClientRequest)}.
   * </p>
   *
   * @param request RestfulAPI request
   * @throws IOException I/O exception
   */
  protected void initializeRestfulAPIRequest(RestfulAPIRequest<?> request) throws IOException {
  }
}
