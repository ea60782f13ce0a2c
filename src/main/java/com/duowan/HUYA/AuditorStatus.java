/*
 * Defines six auditor status constants, each with a numeric value and a name, and registers each
 * one in the shared __values array by its index.
 */
package com.duowan.HUYA;

public final class AuditorStatus {
   public static AuditorStatus[] __values;
   public static final AuditorStatus E_AUDITOR_STATUS_BLACKLIST_GLOBAL;
   public static final AuditorStatus E_AUDITOR_STATUS_BLACKLIST_PID;
   public static final AuditorStatus E_AUDITOR_STATUS_MUTED_GLOBAL;
   public static final AuditorStatus E_AUDITOR_STATUS_MUTED_PID;
   public static final AuditorStatus E_AUDITOR_STATUS_NULL;
   public static final AuditorStatus E_AUDITOR_STATUS_WARNING;
   static {
      // Must run before any constructor below, since each one stores itself into this array; here
      // the value of each constant equals its index, from 0 to 5.
      __values = new AuditorStatus[6];
      E_AUDITOR_STATUS_NULL = new AuditorStatus(0, 0, "E_AUDITOR_STATUS_NULL");
      E_AUDITOR_STATUS_MUTED_PID = new AuditorStatus(1, 1, "E_AUDITOR_STATUS_MUTED_PID");
      E_AUDITOR_STATUS_MUTED_GLOBAL = new AuditorStatus(2, 2, "E_AUDITOR_STATUS_MUTED_GLOBAL");
      E_AUDITOR_STATUS_BLACKLIST_PID = new AuditorStatus(3, 3, "E_AUDITOR_STATUS_BLACKLIST_PID");
      E_AUDITOR_STATUS_BLACKLIST_GLOBAL = new AuditorStatus(4, 4, "E_AUDITOR_STATUS_BLACKLIST_GLOBAL");
      E_AUDITOR_STATUS_WARNING = new AuditorStatus(5, 5, "E_AUDITOR_STATUS_WARNING");
   }

    public AuditorStatus(int index, int value, String name) {
      this.__value = 0;
      this.__name = new String();
      this.__name = name;
      this.__value = value;
      // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException, while one inside replaces
      // the constant already stored there.
      __values[index] = this;
   }

    public int value() {
      return this.__value;
   }

    @Override
    public String toString() {
      return this.__name;
   }

     public int __value = 0;
     public String __name = new String();
}
