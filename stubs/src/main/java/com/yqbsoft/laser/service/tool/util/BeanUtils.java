// Stand-in for the platform's bean utility: copies every readable property of orig onto dest with Spring's BeanUtils.
package com.yqbsoft.laser.service.tool.util;

public class BeanUtils {

	public static void copyAllPropertys(Object dest, Object orig) {
		org.springframework.beans.BeanUtils.copyProperties(orig, dest);
	}
}
