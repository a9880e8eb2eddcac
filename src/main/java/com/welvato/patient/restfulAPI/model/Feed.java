/*
 * Models one feed entry as a JSON object mapped through @Key, with title, body, action, social and
 * thumbnail fields. Several keys use names that differ from the fields: feed_body, feed_id,
 * feed_title, feed_type, more_body, share_title and sort_order. Raw JSON and calls to set must use
 * those names. likeCount, sortOrder, theight and twidth are Longs written as quoted strings. The
 * Boolean fields are plain JSON booleans, and dateOfCreation uses the library DateTime type.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class Feed extends GenericJson {

    @Key
    private String actionTitle;

    @Key
    private String actionType;

    /**
     * This is a Boolean wrapper, so null means the key was absent or never set, which differs from
     * false.
     */
    @Key
    private Boolean actionable;

    @Key
    private DateTime dateOfCreation;

    @Key("feed_body")
    private String feedBody;

    @Key("feed_id")
    private String feedId;

    @Key("feed_title")
    private String feedTitle;

    @Key("feed_type")
    private String feedType;

    @Key
    private Boolean hasMore;

    @Key
    private Boolean hasSocialActions;

    /**
     * Written as a quoted string, so 7 likes becomes "7".
     */
    @Key
    @JsonString
    private Long likeCount;

    /**
     * Null when the key is absent, which is distinct from an explicit false.
     */
    @Key
    private Boolean liked;

    @Key("more_body")
    private String moreBody;

    @Key("share_title")
    private String shareTitle;

    /**
     * The key is "sort_order" and the value is quoted on the wire. This class only stores the
     * value and never orders anything by it.
     */
    @Key("sort_order")
    @JsonString
    private Long sortOrder;

    @Key
    private String sourceLink;

    @Key
    private String sourceText;

    /**
     * The JSON key is "tUrl", the same as the field. The accessors spell it getTUrl and setTUrl.
     */
    @Key
    private String tUrl;

    /**
     * A Long sent as a quoted string. theight and twidth are set independently, so either can be
     * null while the other holds a value.
     */
    @Key
    @JsonString
    private Long theight;

    @Key
    @JsonString
    private Long twidth;

    public String getActionTitle() {
        return this.actionTitle;
    }

    public Feed setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
        return this;
    }

    public String getActionType() {
        return this.actionType;
    }

    public Feed setActionType(String actionType) {
        this.actionType = actionType;
        return this;
    }

    public Boolean getActionable() {
        return this.actionable;
    }

    public Feed setActionable(Boolean actionable) {
        this.actionable = actionable;
        return this;
    }

    public DateTime getDateOfCreation() {
        return this.dateOfCreation;
    }

    public Feed setDateOfCreation(DateTime dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
        return this;
    }

    public String getFeedBody() {
        return this.feedBody;
    }

    public Feed setFeedBody(String feedBody) {
        this.feedBody = feedBody;
        return this;
    }

    public String getFeedId() {
        return this.feedId;
    }

    public Feed setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public String getFeedTitle() {
        return this.feedTitle;
    }

    public Feed setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
        return this;
    }

    public String getFeedType() {
        return this.feedType;
    }

    public Feed setFeedType(String feedType) {
        this.feedType = feedType;
        return this;
    }

    public Boolean getHasMore() {
        return this.hasMore;
    }

    public Feed setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public Boolean getHasSocialActions() {
        return this.hasSocialActions;
    }

    public Feed setHasSocialActions(Boolean hasSocialActions) {
        this.hasSocialActions = hasSocialActions;
        return this;
    }

    public Long getLikeCount() {
        return this.likeCount;
    }

    public Feed setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public Boolean getLiked() {
        return this.liked;
    }

    public Feed setLiked(Boolean liked) {
        this.liked = liked;
        return this;
    }

    public String getMoreBody() {
        return this.moreBody;
    }

    public Feed setMoreBody(String moreBody) {
        this.moreBody = moreBody;
        return this;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public Feed setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public Long getSortOrder() {
        return this.sortOrder;
    }

    public Feed setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public String getSourceLink() {
        return this.sourceLink;
    }

    public Feed setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
        return this;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    public Feed setSourceText(String sourceText) {
        this.sourceText = sourceText;
        return this;
    }

    public String getTUrl() {
        return this.tUrl;
    }

    public Feed setTUrl(String tUrl) {
        this.tUrl = tUrl;
        return this;
    }

    public Long getTheight() {
        return this.theight;
    }

    public Feed setTheight(Long theight) {
        this.theight = theight;
        return this;
    }

    public Long getTwidth() {
        return this.twidth;
    }

    public Feed setTwidth(Long twidth) {
        this.twidth = twidth;
        return this;
    }

    /**
     * Names must be the JSON keys, so set("feed_id", id) updates feedId while set("feedId", id)
     * stores an unknown key.
     */
    public Feed set(String fieldName, Object value) {
        return (Feed) super.set(fieldName, value);
    }

    /**
     * Delegates to GenericData.clone and narrows the return type to Feed.
     */
    public Feed clone() {
        return (Feed) super.clone();
    }
}
