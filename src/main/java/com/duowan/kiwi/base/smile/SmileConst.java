/*
 * Package-private constants: two length bounds (4 and 5), a prefix, a directory path and several
 * attribute names.
 */
package com.duowan.kiwi.base.smile;

interface SmileConst {

        int MIN_LEN = 4;

        int MAX_LEN = 5;

        String PREFIX = "/{";

        String DIR = "image/smile/";

        String FACE_ATTNAME = "face";

        String KEY_ATTNAME = "tag";

        String FILENAME_ATTNAME = "file";

        String ADJUST = "adjust";

}
