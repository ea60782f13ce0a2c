/*
 * Mutable static module name, plus two integer levels set to 1 and 2.
 */
package app.constants3;

public class ModuleConstants {
    public static String moduleName = "LiveModule";
    public static int levelOne = 1;
    public static int levelTwo = 2;
}
