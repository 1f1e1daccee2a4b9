package com.ellavel.article;

public class ArticleRef {
	final ArticleActivity2 activity;

	public ArticleRef(ArticleActivity2 activity) {
		this.activity = activity;
	}
}
