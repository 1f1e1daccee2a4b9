/*
 * Serializable root type for the model classes; declares no members.
 */
package com.ellavel.model;

import java.io.Serializable;

public class BaseModel implements Serializable{
}
