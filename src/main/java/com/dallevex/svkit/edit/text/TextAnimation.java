/*
 * Describes a text animation, built either from a config.json in a folder or by the factory
 * methods. An animation has a type (per word or whole text), a duration, loop settings, and
 * optional per-property values for offset, rotation, scale and alpha. createAnimationFromJson
 * reads the config: a named script file or an inline values string becomes a LuaScript
 * interpolator, and otherwise each property object is parsed by createAnimationValue.
 * AnimationValue.evaluate returns a constant, or asks its ValueInterpolator for a linear or
 * alternating ramp between from and to.
 */
package com.dallevex.svkit.edit.text;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

@Keep
public class TextAnimation {
    /**
     * A ValueInterpolator holds either script source (LuaScript) or a from/to range for the
     * built-in kinds; computeValues clears the values map.
     */
    public static class ValueInterpolator{
        public BuildInInterpolator interpolator;
        public float from;
        public float to;
        public String script;
        public String valuesFunction;
        public HashMap<String,Float> values =new HashMap<>();

        // Only clears the cached values and logs the inputs; always returns null.
        public HashMap<String,Float> computeValues (float progress,
                                                    int iteration,
                         int totalIteration,
                         float wordWidth,
                         float wordHeight,
                         float wordX,
                         float wordY,
                         float canvasWidth,
                         float canvasHeight,
                         float wholeTextWidth,
                         float wholeTextHeight,
                         float wholeTextX,
                         float wholeTextY){
            values.clear();

            Log.i("testing",String.format("progress= %f,index=%d,count = %d,textW = %f,textH =%f,textX=%f,textY = %f,canvasW = %f,canvasH= %f,wholeTextW =%f,wholeTextH = %f,wholeTextX = %f,wholeTextY = %f",progress,iteration,totalIteration,wordWidth,wordHeight,wordX,wordY,canvasWidth,canvasHeight,wholeTextWidth,wholeTextHeight,wholeTextX,wholeTextY));

            return null;
        }


        /**
         * The result depends only on progress, iteration, from and to, together with the built-in
         * kind.
         */
        public float interpolate(float progress,
                                 int iteration,
                                 int totalIteration,
                                 float wordWidth,
                                 float wordHeight,
                                 float wordX,
                                 float wordY,
                                 float canvasWidth,
                                 float canvasHeight,
                                 float wholeTextWidth,
                                 float wholeTextHeight,
                                 float wholeTextX,
                                 float wholeTextY){

            // LuaScript has the value -1 and falls through to return 0; Liner and REVERSE are
            // computed from the range.
            if (interpolator.toValue()>=0){
                float backwardCoff = 0;
                switch (interpolator){
                    case REVERSE:{
                        // Odd iterations run backwards: with from 0, to 10 and progress 0.25,
                        // iteration 0 gives 2.5, while iteration 1 gives 10 + 10*0.25*(-1) = 7.5.
                        backwardCoff = iteration % 2 == 0 ? 0 : 1f;
                        return backwardCoff * (to - from) + (to - from) * progress * (1 - 2 * backwardCoff) + from;
                    }
                    default:{
                        // A linear ramp: from 0, to 10 and progress 0.25 gives 2.5.
                        return (to - from) * progress + from;
                    }

                }
            }
            return 0f;

        }
    }

    public static class AnimationValue{
        public int type;
        public float value;
        public ValueInterpolator interpolator;

        public float evaluate(float progress,
                              int iteration,
                              int totalIteration,
                              float wordWidth,
                              float wordHeight,
                              float wordX,
                              float wordY,
                              float canvasWidth,
                              float canvasHeight,
                              float wholeTextWidth,
                              float wholeTextHeight,
                              float wholeTextX,
                              float wholeTextY){
            // A type of 0 returns the stored constant; any other type is delegated to the
            // interpolator.
            if (this.type != 0){
                return interpolator.interpolate(progress,iteration,totalIteration,wordWidth,wordHeight,wordX,wordY,canvasWidth,canvasHeight,wholeTextWidth,wholeTextHeight,wholeTextX,wholeTextY);
            } else {
                return value;
            }
        }
    }

    public enum BuildInInterpolator{
        LuaScript(-1),
        Liner(0),
        REVERSE(1);

        public int value;

        BuildInInterpolator(int value) {
            this.value = value;
        }
        public static BuildInInterpolator fromInt(int v){
            // An unknown value falls back to Liner, so 5 gives Liner.
            for (BuildInInterpolator interpolator:BuildInInterpolator.values()){
                if (interpolator.toValue() == v){
                    return interpolator;
                }
            }
            return Liner;
        }

        public int toValue() {
            return value;
        }
    }

    public enum LoopType{
        RESTART(1),REVERSE(2);

        public int value;

        LoopType(int value) {
            this.value = value;
        }
        public static LoopType fromInt(int v){
            // Any value other than 1 or 2 falls back to RESTART.
            for (LoopType loopType:LoopType.values()){
                if (loopType.toValue() == v){
                    return loopType;
                }
            }
            return RESTART;
        }
        public int toValue(){
            return value;
        }
    }
    public enum Type{
        /*
         单字循环
         */
        SINGLE_WORD(0),
        /*
         整段循环
         */
        WHOLE(1);

        public int value;

        Type(int value) {
            this.value = value;
        }
        public static Type fromInt(int v){
            // An unknown value falls back to WHOLE, so 2 gives WHOLE.
            for (Type type:Type.values()){
                if (type.toValue() == v){
                    return type;
                }
            }
            return WHOLE ;
        }
        public int toValue(){
            return value;
        }
    }



    public Type type;

    /**
     * The default of 300 remains only with the no-arg constructor; the JSON loader overwrites it
     * with optLong("duration"), which is 0 when the key is missing.
     */
    public long duration = 300;

    public boolean loop;

    public LoopType loopType;

    public String name = "";

    /**
     * This is set only when the config names a script file that exists, or gives an inline values
     * string.
     */
    public ValueInterpolator values;

    public AnimationValue offsetX;

    public AnimationValue offsetY;

    public AnimationValue rotateZ;

    public AnimationValue scaleX;

    public AnimationValue scaleY;

    public AnimationValue alpha;

    /**
     * The value falls back to defValue when missing; an interpolator is attached only when type is
     * greater than 0.
     */
    public static AnimationValue createAnimationValue(JSONObject object,float defValue){

        AnimationValue animationValue = new AnimationValue();
        animationValue.type  = object.optInt("type",0);
        animationValue.value = (float)object.optDouble("value",defValue);
        if (animationValue.type>0){
            JSONObject interpolatorJson = object.optJSONObject("interpolator");
            ValueInterpolator valueInterpolator = new ValueInterpolator();
            // A missing buildIn key gives -1, which is LuaScript, so a script is read instead of
            // from/to.
            valueInterpolator.interpolator = BuildInInterpolator.fromInt(interpolatorJson.optInt("buildIn",-1));
            if (valueInterpolator.interpolator == BuildInInterpolator.LuaScript){
                valueInterpolator.script = interpolatorJson.optString("script");
            } else {
                // Android's optDouble returns NaN for a missing key, and that NaN carries into
                // from or to.
                valueInterpolator.from = (float)interpolatorJson.optDouble("from");
                valueInterpolator.to = (float)interpolatorJson.optDouble("to");
            }
            animationValue.interpolator = valueInterpolator;
        }
        return animationValue;
    }

    public static TextAnimation createAnimationFromJson(String path){
        if (!TextUtils.isEmpty(path)){
            // The config always has the fixed name config.json inside the given folder.
            File config = new File(path,"config.json");
            String jsonText = null ;
            // If the config file is missing, jsonText stays null, the parse below fails, and the
            // catch leads to a null return.
            if (config.exists()){
                jsonText = FileUtils.readTextFromFile(config);
                if (TextUtils.isEmpty(jsonText)){
                    return null;
                }
            }
            try{
                TextAnimation textAnimation = new TextAnimation();
                JSONObject jsonObject = new JSONObject(jsonText);
                // Missing keys give type 0 (SINGLE_WORD) and loopType 1 (RESTART).
                Type type = Type.fromInt(jsonObject.optInt("type",0));
                boolean loop = jsonObject.optBoolean("loop",false);
                LoopType loopType = LoopType.fromInt(jsonObject.optInt("loopType",1));

                long duration = jsonObject.optLong("duration");

                String name = jsonObject.optString("name");

                textAnimation.type = type;
                textAnimation.loop = loop;
                textAnimation.loopType = loopType;
                textAnimation.duration = duration;
                textAnimation.name = name;

                String script =  jsonObject.optString("script");
                // A non-empty script key takes precedence, so the per-property objects are not
                // read; if the named file does not exist, values stays null.
                if (!TextUtils.isEmpty(script)){
                    File scriptFile = new File(path, script);
                    if (scriptFile.exists()){
                        ValueInterpolator interpolator =  new ValueInterpolator();
                        interpolator.interpolator = BuildInInterpolator.LuaScript;
                        interpolator.script = FileUtils.readTextFromFile(scriptFile);
                        // The function name is built from the animation name, so the name "fade"
                        // gives "fade_getValues".
                        interpolator.valuesFunction = textAnimation.name + "_getValues";
                        textAnimation.values  = interpolator;
                    }
                } else {
                    // An inline values string is stored as LuaScript source, and valuesFunction is
                    // left null.
                    String values =  jsonObject.optString("values");
                    if (!TextUtils.isEmpty(values)){
                        ValueInterpolator valueInterpolator = new ValueInterpolator();
                        valueInterpolator.interpolator = BuildInInterpolator.LuaScript;
                        valueInterpolator.script = values;
                        textAnimation.values = valueInterpolator;
                    }
                    // A missing property object leaves its field null; the fallback constants are
                    // 0 for offsets and rotation and 1 for alpha and scale.
                    JSONObject offsetXJson = jsonObject.optJSONObject("offsetX");
                    if (offsetXJson != null){
                        textAnimation.offsetX = createAnimationValue(offsetXJson,0);
                    }
                    JSONObject offsetYJson = jsonObject.optJSONObject("offsetY");
                    if (offsetYJson != null){
                        textAnimation.offsetY = createAnimationValue(offsetYJson,0);
                    }
                    JSONObject alphaJson = jsonObject.optJSONObject("alpha");
                    if (alphaJson != null){
                        textAnimation.alpha = createAnimationValue(alphaJson,1);
                    }
                    JSONObject rotateZJson = jsonObject.optJSONObject("rotateZ");
                    if (rotateZJson != null){
                        textAnimation.rotateZ = createAnimationValue(rotateZJson,0);
                    }
                    JSONObject scaleXJson = jsonObject.optJSONObject("scaleX");
                    if (scaleXJson != null){
                        textAnimation.scaleX = createAnimationValue(scaleXJson,1);
                    }
                    JSONObject scaleYJson = jsonObject.optJSONObject("scaleY");
                    if (scaleYJson != null){
                        textAnimation.scaleY = createAnimationValue(scaleYJson,1);
                    }
                }

                return textAnimation;
            }catch (Exception e){
                // Any parse failure is printed, and the method then falls through to return null.
                e.printStackTrace();;
            }

        }
        return null;
    }

    /*
    单字循环动画
     */
    public static TextAnimation createSingleWordLoopAnimation(long duration,LoopType loopType){
        // Loop factories keep the loop type the caller passes in.
        return new TextAnimation(Type.SINGLE_WORD,duration,true,loopType);
    }

    /*
    单字不循环动画
     */
    public static TextAnimation createSingleWordNoLoopAnimation(long duration){
        // Non-loop factories still set loopType to REVERSE, so loopType is not null for any
        // factory-built animation.
        return new TextAnimation(Type.SINGLE_WORD,duration,false,LoopType.REVERSE);
    }

    /*
       整体循环动画
     */
    public static TextAnimation createWholeLoopAnimation(long duration,LoopType loopType){
        return new TextAnimation(Type.WHOLE,duration,true,loopType);
    }

    /*
      整体不循环动画
     */
    public static TextAnimation createWholeNoLoopAnimation(long duration){
        return new TextAnimation(Type.WHOLE,duration,false,LoopType.REVERSE);
    }

    public TextAnimation(Type type, long duration,boolean loop,LoopType loopType){
        this.type = type;
        this.duration = duration;
        this.loop = loop;
        this.loopType = loopType;
    }

    /**
     * The no-arg constructor leaves type, loopType, values and every property value null, and
     * duration at 300.
     */
    public TextAnimation(){
    }
}
