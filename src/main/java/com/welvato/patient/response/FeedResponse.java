/*
 * Adds feed title, body, speciality, an options array and a list of Feed items to BasicResponse,
 * with isLoadMore starting false.
 */
package com.welvato.patient.response;

import com.welvato.patient.restfulAPI.model.Feed;

import java.util.List;

public class FeedResponse extends BasicResponse {
    public String title;
    public String body;
    public String speciality;
    public String options[];
    public boolean isLoadMore = false;
    public List<Feed> feedList;
}
