/*
 * Declares a constant holding this app's custom permission name for use in code.
 */
package com.landerio;

public final class Manifest {
	/** 权限列表 */
	public static final class permission {
		public static final String landerio = "getui.permission.GetuiService.com.landerio";
	}

}
