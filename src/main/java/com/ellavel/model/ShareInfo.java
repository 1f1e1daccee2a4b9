/*
 * Carries a single share_image string; serializable directly and through BaseModel.
 */
package com.ellavel.model;

import java.io.Serializable;

public class ShareInfo  extends BaseModel  implements Serializable{
	public String share_image;

}
