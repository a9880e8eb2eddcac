/*
 * Carries the endpoint type code that ServerRequest.getUrl switches on, plus a BasicResponse
 * field.
 */
package com.welvato.patient.server.http;

import com.welvato.patient.response.BasicResponse;

public class UrlBuilder
{
    public int mUrlType;

    public BasicResponse mResponse;

    public UrlBuilder()
    {

    }

    public UrlBuilder(int mUrlType)
    {
        this.mUrlType = mUrlType;
    }
}
