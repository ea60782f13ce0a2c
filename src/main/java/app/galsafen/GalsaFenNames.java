/*
 * Appends the fixed "-vr-beauty" suffix; a null input yields "null-vr-beauty".
 */
package app.galsafen;

public class GalsaFenNames {

    public static String appendGalsaFenSuffix(String galsaFen) {
        return galsaFen + "-vr-beauty";
    }
}
