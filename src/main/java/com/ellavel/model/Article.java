/*
 * Extends ContentItem with list-entry fields that RemoteLoader fills, and defines equality by isad
 * and nid alone, so two entries with the same id and ad flag are equal even when their titles,
 * dates or cid differ.
 */
package com.ellavel.model;

public class Article extends ContentItem {
	public String share_image;
	public String  u_date;
	public String  author,list_type;
	public String ishead="false", isad="false";
	public Integer sugfrom;
	public Integer isread=0;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		Article other = (Article) o;
		if (isad == null) {
			if (other.isad != null)
				return false;
		} else if (!isad.equals(other.isad))
			return false;
		if (nid == null) {
			if (other.nid != null)
				return false;
		} else if (!nid.equals(other.nid))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// hashCode mixes exactly the two fields equals compares, so equal articles always hash
		// alike.
		result = prime * result + ((isad == null) ? 0 : isad.hashCode());
		result = prime * result + ((nid == null) ? 0 : nid.hashCode());
		return result;
	}

}
