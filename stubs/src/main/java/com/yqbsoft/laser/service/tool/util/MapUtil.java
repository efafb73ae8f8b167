// Stand-in for the platform's map utility: only what this service calls, handing on to Spring.
package com.yqbsoft.laser.service.tool.util;

import java.util.Map;

import org.springframework.util.CollectionUtils;

public class MapUtil {

	public static boolean isEmpty(Map<?, ?> map) {
		return CollectionUtils.isEmpty(map);
	}
}
