package com.dallevex.mint.common.gles;

/**
 * The texture shader program of the mint drawers: the one of com.yy.hymedia.gles, under the name
 * that the mint callers import. ProgramType is inherited.
 */
public class Texture2dProgram extends com.yy.hymedia.gles.Texture2dProgram {

    public Texture2dProgram(ProgramType programType) {
        super(programType);
    }
}
