/*
 * Defines six fixed auditor role constants, each carrying a numeric value and a display name. Each
 * constructor call registers the instance in the shared __values array at its index, so after
 * class initialization __values[i] holds the constant built with index i.
 */
package com.duowan.HUYA;

public final class AuditorRole {
   /**
    * Initialized at declaration, so the array exists before the static block below fills it;
    * values run from 1 to 6, one above each index.
    */
   public static AuditorRole[] __values = new AuditorRole[6];
   public static final AuditorRole E_AUDITOR_ROLE_GUILD_MANAGER;
   public static final AuditorRole E_AUDITOR_ROLE_NET_POLICE;
   public static final AuditorRole E_AUDITOR_ROLE_NORMAL_MANAGER;
   public static final AuditorRole E_AUDITOR_ROLE_NORMAL_USER;
   public static final AuditorRole E_AUDITOR_ROLE_SUPER_MANAGER;
   public static final AuditorRole E_AUDITOR_ROLE_ZHIXU;
   static {
      E_AUDITOR_ROLE_SUPER_MANAGER = new AuditorRole(0, 1, "E_AUDITOR_ROLE_SUPER_MANAGER");
      E_AUDITOR_ROLE_NORMAL_MANAGER = new AuditorRole(1, 2, "E_AUDITOR_ROLE_NORMAL_MANAGER");
      E_AUDITOR_ROLE_NET_POLICE = new AuditorRole(2, 3, "E_AUDITOR_ROLE_NET_POLICE");
      E_AUDITOR_ROLE_ZHIXU = new AuditorRole(3, 4, "E_AUDITOR_ROLE_ZHIXU");
      E_AUDITOR_ROLE_GUILD_MANAGER = new AuditorRole(4, 5, "E_AUDITOR_ROLE_GUILD_MANAGER");
      E_AUDITOR_ROLE_NORMAL_USER = new AuditorRole(5, 6, "E_AUDITOR_ROLE_NORMAL_USER");
   }

    public AuditorRole(int index, int value, String name) {
      this.__value = 0;
      this.__name = new String();
      this.__name = name;
      this.__value = value;
      __values[index] = this;
   }

    public int value() {
      return this.__value;
   }

    @Override
    public String toString() {
      return this.__name;
   }

    public String __name;
    public int __value;
}
