// Stand-in for the platform's list utility: only what this service calls, handing on to Spring.
package com.yqbsoft.laser.service.tool.util;

import java.util.Collection;

import org.springframework.util.CollectionUtils;

public class ListUtil {

	public static boolean isEmpty(Collection<?> list) {
		return CollectionUtils.isEmpty(list);
	}

	public static boolean isNotEmpty(Collection<?> list) {
		return !isEmpty(list);
	}
}
