package com.ellavel.weibo;

import com.ellavel.model.BaseModel;

import java.util.Date;

/**
 * One post of a Weibo timeline, filled by WeiboApi.parseStatuses. The mid serves as the post id
 * (sid); the retweeted post, when there is one, is a StatusItem of its own.
 */
@SuppressWarnings("serial")
public class StatusItem extends BaseModel {
	private Date createdAt;
	private String commentsCount;
	private String repostsCount;
	private String profileImageUrl;
	private String username;
	private String uid;
	private String mid;
	private String source;
	private String text;
	private String bmiddlePic;
	private String thumbnailPic;
	private String originalPic;
	private StatusItem retweetedStatus;
	private String retweetId;

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getDate() {
		return createdAt;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getCommentCount() {
		return commentsCount;
	}

	public void setRepostsCount(String repostsCount) {
		this.repostsCount = repostsCount;
	}

	public String getForwardCount() {
		return repostsCount;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getAvatarUrl() {
		return profileImageUrl;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSid() {
		return mid;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setBmiddlePic(String bmiddlePic) {
		this.bmiddlePic = bmiddlePic;
	}

	public String getBigImageUrl() {
		return bmiddlePic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getImageUrl() {
		return thumbnailPic;
	}

	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	public void setRetweetedStatus(StatusItem retweetedStatus) {
		this.retweetedStatus = retweetedStatus;
	}

	public StatusItem getRetweeted() {
		return retweetedStatus;
	}

	public boolean hasRetweet() {
		return retweetedStatus != null;
	}

	public void setRetweetId(String retweetId) {
		this.retweetId = retweetId;
	}
}
