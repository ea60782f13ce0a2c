/*
 * Keeps a two-way static map between packet names and their message classes, filled with six
 * built-in entries when the class loads. getClassByName looks a class up by name, and classToName
 * serves the reverse lookup.
 */
package net.elvilio;

import com.duowan.HUYA.DisconnectNotify;
import com.duowan.HUYA.ErrorMessage;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.HUYA.ServerLogin;
import com.duowan.HUYA.UserLogin;
import com.duowan.HUYA.UserLoginNotify;

import java.util.HashMap;

public class PacketTypeRegistry {
    public static final HashMap<String, Class> nameToClass = new HashMap<String, Class>();
    public static final HashMap<Class, String> classToName = new HashMap<Class, String>();

    static {
        register("userlogin", UserLogin.class);
        register("serverlogin", ServerLogin.class);
        register("disconnectnotify", DisconnectNotify.class);
        register("error", ErrorMessage.class);
        register("userloginnotify", UserLoginNotify.class);
        register("proxy", ProtocolPacket.class);
    }

    /**
     * Returns null for a name that was never registered.
     */
    public static Class getClassByName(String name){
        return nameToClass.get(name);
    }

    /**
     * Writes both maps. Registering an existing name or class again overwrites that map's entry,
     * but the old reverse entry stays in the other map.
     */
    public static void register(String name,Class clz){
        nameToClass.put(name, clz);
        classToName.put(clz,name);
    }
}
