package com.ellavel.model;

import java.io.Serializable;

/**
 * Carries only the share image. It is serializable through BaseModel.
 */
public class ShareInfo  extends BaseModel  implements Serializable{
	public String share_image;

}
