/*
 * Serializable result holder pairing a message string with an int state that defaults to 0.
 */
package com.landerio.entity;

import java.io.Serializable;

public class EntityState implements Serializable {
	private static final long serialVersionUID = 1L;
	public String message="";
	public int state;
}
