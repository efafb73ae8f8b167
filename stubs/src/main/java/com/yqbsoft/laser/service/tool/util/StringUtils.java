// Stand-in for the platform's string utility: only what this service calls, handing on to Spring.
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

	public static boolean isBlank(Object obj) {
		return null == obj || !org.springframework.util.StringUtils.hasText(obj.toString());
	}

	public static boolean isNotBlank(Object obj) {
		return !isBlank(obj);
	}
}
