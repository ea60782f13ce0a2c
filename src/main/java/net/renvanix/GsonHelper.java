/*
 * Parses JSON with one shared Gson instance, then passes the class and the parsed object to
 * Reflect and returns what it produces.
 */
package net.renvanix;

import com.google.gson.Gson;
import com.dallevex.mtp.hyns.utils.Reflect;

public class GsonHelper {

	public static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<? extends T> clazz)
			throws Throwable {
		return Reflect.on(clazz,gson.fromJson(json, clazz)).create().get();
	}

}
