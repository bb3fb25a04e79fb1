/*
 * Exposes the cloud-to-device message permission name as a compile-time string constant.
 */
package com.brivivik;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "au.com.brivivik.zlice.permission.C2D_MESSAGE";
	}
}
