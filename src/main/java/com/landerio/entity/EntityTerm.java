/*
 * Serializable term holder: a term string plus its list of EntityWeek objects, which starts empty.
 */
package com.landerio.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**学期实体类*/
public class EntityTerm implements Serializable {
	private static final long serialVersionUID = 1L;
	public String term = "";
	public ArrayList<EntityWeek> entityWeeks = new ArrayList<EntityWeek>();

}
